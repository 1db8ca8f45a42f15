/*
 * Pairs each input path with the output path after it and runs a single jetifier processor, built
 * from the library's default configuration, over all pairs at once.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/** Rewrites android.support AARs to androidx: java Jetify.java IN OUT [IN OUT ...] */
public class Jetify {
    @SuppressWarnings("deprecation")
    public static void main(String[] args) {
        // Arguments must form non-empty IN OUT pairs, so an odd count is rejected.
        if (args.length == 0 || args.length % 2 != 0) {
            throw new IllegalArgumentException("usage: Jetify IN OUT [IN OUT ...]");
        }
        Set<FileMapping> mappings = new LinkedHashSet<>();
        // Steps by two, so args a b c d give mappings a to b and c to d, kept in argument order.
        for (int i = 0; i < args.length; i += 2) {
            mappings.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        processor.transform2(mappings, true, true);
    }
}
