/*
 * Asks the user to accept the user agreement and privacy policy in a dialog that can't be
 * cancelled. Its width is the screen width less 72 dp. The two policy titles in its text are
 * clickable spans that open the matching H5 pages in NormalBrowserActivity while the dialog stays
 * open. The disagree and agree buttons dismiss the dialog and report the choice, but only when a
 * listener is set; without one, both buttons do nothing and nothing closes the dialog.
 */
package com.it.lepandiscount.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.it.lepandiscount.R;
import com.it.lepandiscount.module.common.activity.NormalBrowserActivity;
import com.it.lepandiscount.net.HttpConfig;
import com.xuexiang.xui.utils.DensityUtils;

import java.util.Objects;

/**
 * 协议弹窗
 */
public class PolicyDialog extends DialogFragment {

    private OnPolicyDialogClickListener listener;

    public void setOnPolicyDialogClickListener(OnPolicyDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no arguments; the listener must be set separately before the user taps a button.
     */
    public static PolicyDialog init() {
        return new PolicyDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: a 1080 px wide screen at density 3 gives 1080 − 216 = 864 px.
        if (getActivity() != null && Objects.requireNonNull(getDialog()).getWindow() != null) {
            //宽度为屏宽减去72dp，高度自适应
            Objects.requireNonNull(getDialog().getWindow()).setLayout(ScreenUtils.getScreenWidth() - DensityUtils.dp2px(72), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_dis_agree)
    TextView tv_dis_agree;
    @BindView(R.id.tv_agree)
    TextView tv_agree;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_policy, null);
        ButterKnife.bind(this,view);
        setCancelable(false);
        // 协议说明文字，其中两个协议名称可点击
        String content = "我们根据相关法律制定了《用户使用协议》和《隐私政策》，请点击同意之前仔细阅读并充分理解相关条款。";
        // Span offsets count characters of this text: 11 to 19 covers 《用户使用协议》 and 20 to 26 covers
        // 《隐私政策》, brackets included. Any change to the text needs new offsets.
        SpannableString spannableString = new SpannableString(content);

        // 定义点击事件处理器
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NormalBrowserActivity.startNormalBrowserActivity(getActivity(), HttpConfig.USER_AGREEMENT_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Both spans draw their text in this color without an underline.
                ds.setColor(Color.parseColor("#FA2B19"));
                ds.setUnderlineText(false);
            }
        };

        // 定义点击事件处理器
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NormalBrowserActivity.startNormalBrowserActivity(getActivity(),HttpConfig.PRIVACY_AGREEMENT_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FA2B19"));
                ds.setUnderlineText(false);
            }
        };

        // 11-19《用户使用协议》
        spannableString.setSpan(userAgreementSpan, 11, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //隐私政策
        spannableString.setSpan(privacyPolicySpan,20, 26, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tv_content.setText(spannableString);
        // Without LinkMovementMethod the spans would show their color but taps would never reach
        // onClick.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        tv_dis_agree.setOnClickListener(v -> {
            if (listener != null) {
                // The dialog is dismissed before the callback runs, so it is already closing when
                // the listener acts.
                dismiss();
                listener.onExitClick();
            }
        });

        tv_agree.setOnClickListener(v ->{
            if (listener != null) {
                dismiss();
                listener.onAgreeClick();
            }
        });
        return view;
    }

    /**
     * 操作回调
     */
    public interface OnPolicyDialogClickListener {
        /**
         * 不同意，退出应用
         */
        void onExitClick();

        /**
         * 同意此政策
         */
        void onAgreeClick();
    }
}
