/*
 * Shows one image, loaded by Glide, in a dialog that back presses and outside taps don't close,
 * and reveals its close button after a given number of seconds. The image path and delay are
 * stored in the fragment's arguments by an init factory and read in onCreateView. Taps on the
 * close button and on the image go to the listener set through setOnDialogClickListener. The
 * dialog never dismisses itself, so the listener decides what each tap does.
 */
package com.it.lepandiscount.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.it.lepandiscount.R;
import com.xuexiang.xui.utils.DensityUtils;

import java.util.Objects;

/**
 * 通用广告显示dialog 无操作，只能点击图片和叉叉
 */
public class CommonAdDialog extends DialogFragment {

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_content)
    ImageView iv_content;

    private String imgPath;//图片路径
    /**
     * In seconds; 0 reveals the close button on the next message-loop pass.
     */
    private int sleepTime;//多少秒后显示关闭按钮

    private OnDialogClickListener onDialogClickListener;

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public static CommonAdDialog init(String imgPath, int sleepTime) {
        CommonAdDialog fragment = new CommonAdDialog();
        Bundle bundle = new Bundle();
        bundle.putString("imgPath",imgPath);
        bundle.putInt("sleepTime",sleepTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as init(imgPath, 0).
     */
    public static CommonAdDialog init(String imgPath) {
        CommonAdDialog fragment = new CommonAdDialog();
        Bundle bundle = new Bundle();
        bundle.putString("imgPath",imgPath);
        bundle.putInt("sleepTime",0);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && Objects.requireNonNull(getDialog()).getWindow() != null) {
            //宽度固定为308dp，高度自适应
            Objects.requireNonNull(getDialog().getWindow()).setLayout(DensityUtils.dp2px(308), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout size from XML is ignored; onResume sets
        // the window width instead.
        View view = inflater.inflate(R.layout.dialog_common_ad, null);
        ButterKnife.bind(this,view);
        // Neither back nor an outside tap closes the dialog; only listener code can dismiss it.
        setCancelable(false);
        //分别得到参数
        imgPath = getArguments().getString("imgPath");
        sleepTime = getArguments().getInt("sleepTime");
        Glide.with(this).load(imgPath).into(iv_content);

        // Example: sleepTime 3 posts the reveal after 3000 ms.
        iv_close.postDelayed(() -> iv_close.setVisibility(View.VISIBLE), sleepTime * 1000);

        // With no listener, taps do nothing and the dialog stays open.
        iv_close.setOnClickListener(v -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.onDismissClick(this);
            }
        });

        iv_content.setOnClickListener(v ->{
            if (onDialogClickListener != null) {
                onDialogClickListener.onPointClick(this);
            }
        });
        return view;
    }

    /**
     * 操作回调
     */
    public interface OnDialogClickListener {
        /**
         * 关闭当前Fragment
         */
        void onDismissClick(CommonAdDialog fragment);

        /**
         * 点击图片操作
         */
        void onPointClick(CommonAdDialog fragment);
    }
}
