/*
 * A dialog fragment for sending a chosen number of milk to a story, with an optional comment of up
 * to 140 characters. newInstance stores the story id and nick; onCreateDialog inflates the layout,
 * looks up the views, wires the listeners and registers on EventBus, and each time the dialog is
 * shown a profile reload refreshes the owned milk count. The payment method comes back from
 * SelectPayMethodActivity and is kept as which of alipayLayout or giftLayout is visible, and
 * isAlipay reads that state on submit. Submit fills a PayElement and runs a PayPresenter with this
 * dialog as its view. A successful payment then shows a follow-up dialog, posts a PaySuccessEvent
 * and possibly an AddCommentEvent, and dismisses; onDismiss undoes the EventBus registration.
 */
package com.zalvovel.udder.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.R;
import com.zalvovel.udder.mvp.model.pay.PayElement;
import com.zalvovel.udder.mvp.presenter.pay.PayPresenter;
import com.zalvovel.udder.mvp.presenter.user.SimpleGetProfilePresenter;
import com.zalvovel.udder.support.dataWarpper.LoginDataWarpper;
import com.zalvovel.udder.support.dataWarpper.ProfileDataWarpper;
import com.zalvovel.udder.ui.buy.SelectPayMethodActivity;
import com.zalvovel.udder.ui.widget.PayFailedToast;
import com.zalvovel.udder.utils.TextUtil;

import de.greenrobot.event.EventBus;

public class SendAndCommentDialog extends DialogFragment implements PayPresenter.View {
    /**
     * Posted by onSuccess with the presenter's story id and the count parsed from valueTv; onEvent
     * below also receives it while this dialog is registered.
     */
    public static class PaySuccessEvent {
        String storyId;
        Activity activity;
        int milkCount;

        public PaySuccessEvent(String storyId, int milkCount, Activity activity) {
            this.storyId = storyId;
            this.activity = activity;
            this.milkCount = milkCount;
        }

        public String getStoryId() {
            return storyId;
        }

        public Activity getActivity() {
            return activity;
        }

        public int getMilkCount() {
            return milkCount;
        }
    }

    /**
     * Posted only when the trimmed comment is non-empty, after the PaySuccessEvent for the same
     * payment.
     */
    public static class AddCommentEvent {
        String storyId;
        String content;
        Activity activity;

        public AddCommentEvent(String storyId, String content, Activity activity) {
            this.storyId = storyId;
            this.content = content;
            this.activity = activity;
        }

        public String getStoryId() {
            return storyId;
        }

        public Activity getActivity() {
            return activity;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * The annotated fields are assigned again by findViews from the inflated layout in
     * onCreateDialog.
     */
    @InjectView(R.id.dialog_buy_close_iv)
    ImageView closeIv;
    @InjectView(R.id.dialog_buy_decrese_tv)
    TextView decreseTv;
    @InjectView(R.id.dialog_buy_value_tv)
    EditText valueTv;
    @InjectView(R.id.dialog_buy_add_tv)
    TextView addTv;
    @InjectView(R.id.dialog_buy_totalvalue_tv)
    TextView totalvalueTv;
    @InjectView(R.id.dialog_buy_comment_tv)
    EditText commentTv;
    @InjectView(R.id.dialog_buy_textcount_tv)
    TextView textcountTv;
    @InjectView(R.id.dialog_buy_gift_iv)
    ImageView giftIv;
    @InjectView(R.id.dialog_buy_milke_count_tv)
    TextView milkeCountTv;
    @InjectView(R.id.dialog_buy_submit_btn)
    Button submitBtn;
    @InjectView(R.id.dialog_product_iv)
    ImageView productIv;
    @InjectView(R.id.dialog_product_price_iv)
    TextView priceIv;
    @InjectView(R.id.dialog_buy_gift_layout)
    View giftLayout;
    @InjectView(R.id.dialog_buy_alipay_layout)
    View alipayLayout;
    @InjectView(R.id.progress_layout)
    View progressLayout;

    /**
     * Not annotated, so only findViews fills it; it shows "To " plus the nick argument.
     */
    TextView toUserTv;

    /**
     * onActivityResult handles only results carrying this request code.
     */
    public static final int REQUESTCODE_SELECT = 100;
    /**
     * Updated from the selector's result, but the submit path decides by alipayLayout visibility,
     * not by this field.
     */
    int payType = SelectPayMethodActivity.PAYTYPE_ALIPAY;
    /**
     * Static, so every instance shares one unit price; each total multiplies it by the count, e.g.
     * 3 items at 1.00 give 3.0.
     */
    public static double singlePrice = 1.00;

    /**
     * Runs on every show: the overlay is visible from onSStart to onFinish, and onSuccess rereads
     * the owned count through getOwnedTotalMilkCount for the label.
     */
    DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            new SimpleGetProfilePresenter(getActivity(), new SimpleGetProfilePresenter.View() {
                @Override
                public void onSStart() {
                    progressLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    progressLayout.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess() {
                    milkeCountTv.setText("还有" + getOwnedTotalMilkCount() + "瓶奶");
                }
            }).loadData(LoginDataWarpper.getUserName(getActivity()));
        }
    };

    /**
     * The "storyId" and "nick" keys must match the ones read by getStoryId and findViews, which
     * need these arguments to be present.
     */
    public static SendAndCommentDialog newInstance(String storyId, String nick) {
        SendAndCommentDialog dialog = new SendAndCommentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("storyId", storyId);
        bundle.putString("nick", nick);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
            CustomDialog customDialog = new CustomDialog(getActivity(), R.style.dialog_transparent_right);
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_send_comment, null);
            customDialog.setView(v);
            findViews(v);
            setonClickListener();
        // Registered here and unregistered in onDismiss; while registered, onEvent gets
        // PaySuccessEvent posts.
        EventBus.getDefault().register(this);
        customDialog.setOnShowListener(onShowListener);
            return customDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Plain id lookups for the same views as the annotated fields, plus toUserTv; the initial
     * texts below show the price for a single unit.
     */
    private void findViews(View v) {
        closeIv = (ImageView)v.findViewById(R.id.dialog_buy_close_iv);
        decreseTv = (TextView)v.findViewById(R.id.dialog_buy_decrese_tv);
        valueTv = (EditText)v.findViewById(R.id.dialog_buy_value_tv);
        addTv = (TextView)v.findViewById(R.id.dialog_buy_add_tv);
        totalvalueTv = (TextView)v.findViewById(R.id.dialog_buy_totalvalue_tv);
        commentTv = (EditText)v.findViewById(R.id.dialog_buy_comment_tv);
        textcountTv = (TextView)v.findViewById(R.id.dialog_buy_textcount_tv);
        giftIv = (ImageView)v.findViewById(R.id.dialog_buy_gift_iv);
        milkeCountTv = (TextView)v.findViewById(R.id.dialog_buy_milke_count_tv);
        submitBtn = (Button)v.findViewById(R.id.dialog_buy_submit_btn);
        productIv = (ImageView)v.findViewById(R.id.dialog_product_iv);
        priceIv = (TextView)v.findViewById(R.id.dialog_product_price_iv);
        toUserTv = (TextView)v.findViewById(R.id.dialog_buy_toUser);
        giftLayout = v.findViewById(R.id.dialog_buy_gift_layout);
        alipayLayout = v.findViewById(R.id.dialog_buy_alipay_layout);
        progressLayout = v.findViewById(R.id.progress_layout);
        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // swallow clicks while the progress overlay is shown
            }
        });
        // The price label concatenates the raw double, so the default shows "1.0", while the total
        // goes through TextUtil.formatMoney.
        priceIv.setText("￥" + singlePrice);
        totalvalueTv.setText("￥" + TextUtil.formatMoney(singlePrice));
        toUserTv.setText("To " + getArguments().getString("nick"));
    }

    private void setonClickListener() {
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Empty text becomes "1"; otherwise the count drops by one but never below 1, e.g. 5 gives
        // 4 and 1 stays 1. The setText call also triggers countTextWatcher, which normalizes the
        // text and updates the total.
        decreseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(valueTv.getText().toString())) {
                    valueTv.setText("1");
                } else {
                    int num = getInputMilkCount();
                    valueTv.setText("" + Math.max(num - 1, 1));
                }
                // Puts the cursor at the end of the new text.
                valueTv.setSelection(valueTv.getText().toString().trim().length());
            }
        });

        // Adds one to the parsed count. At Integer.MAX_VALUE the sum wraps to a negative number,
        // which countTextWatcher then raises to 1.
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(valueTv.getText().toString())) {
                    valueTv.setText("1");
                } else {
                    int num = getInputMilkCount();
                    valueTv.setText("" + (num + 1));
                }
                valueTv.setSelection(valueTv.getText().toString().trim().length());
            }
        });

        // countTextWatcher is attached before the initial cursor placement, so all later edits to
        // the count pass through it.
        valueTv.addTextChangedListener(countTextWatcher);
        valueTv.setSelection(valueTv.getText().toString().trim().length());
        commentTv.addTextChangedListener(commentTextWatcher);

        giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectPayMethodActivity.class);
                // The "type" extra selects the current method in SelectPayMethodActivity,
                // and the result comes back in onActivityResult.
                intent.putExtra("type", SelectPayMethodActivity.PAYTYPE_MILKE);
                // Passes the current owned count to the selector as "leftCount".
                intent.putExtra("leftCount", getOwnedTotalMilkCount());
                startActivityForResult(intent, REQUESTCODE_SELECT);
            }
        });
        // Same as the gift layout, but marks Alipay as the current method.
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectPayMethodActivity.class);
                intent.putExtra("type", SelectPayMethodActivity.PAYTYPE_ALIPAY);
                intent.putExtra("leftCount", getOwnedTotalMilkCount());
                startActivityForResult(intent, REQUESTCODE_SELECT);
            }
        });

        // Three outcomes, e.g. with 3 owned: gift selected and 5 entered asks to pay the 2 missing
        // by Alipay, gift selected and 3 entered pays from the account only, and Alipay selected
        // pays all entered items by Alipay whatever is owned.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAlipay() && getInputMilkCount() > getOwnedTotalMilkCount()) {
                    showGiftNotEnough();
                } else {
                    if (!isAlipay()) {
                        payOnlyUseGift();
                    } else {
                        payOnlyUseAlipay();
                    }
                }
            }
        });
    }

    /**
     * Only the positive button pays: the total stays the full input count and the Alipay part is
     * the shortfall, e.g. 5 entered and 3 owned give a total of 5 with 2 priced by
     * calculateTotalPrice(singlePrice, 2). Counts are read again when the button is pressed.
     */
    private void showGiftNotEnough() {
        MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                .content("你的礼库只有" + getOwnedTotalMilkCount() + "个可以送，剩下" + getAlipayCount() + "个是否使用支付宝付款")
                .positiveText("付款")
                .negativeText("取消")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        PayElement payElement = getBasePayElement();
                        payElement.setAlipayMilkNum(getAlipayCount() + "");
                        payElement.setAlipayMilkPrice(TextUtil.calculateTotalPrice(singlePrice, getAlipayCount()));
                        payElement.setPayType(PayPresenter.PayType.AlipayAndAccount);
                        //alipay when no enough milk.
                        new PayPresenter(getActivity(), SendAndCommentDialog.this).pay(payElement);
                    }
                })
                .build();
        materialDialog.show();
    }

    /**
     * The Alipay count and price equal the totals, so the whole amount goes through Alipay.
     */
    private void payOnlyUseAlipay() {
        PayElement payElement = getBasePayElement();
        payElement.setAlipayMilkNum(getInputMilkCount() + "");
        payElement.setAlipayMilkPrice(TextUtil.calculateTotalPrice(singlePrice, getInputMilkCount()));
        payElement.setPayType(PayPresenter.PayType.Alipay);
        new PayPresenter(getActivity(), SendAndCommentDialog.this).pay(payElement);
    }

    /**
     * Sets no Alipay fields; the presenter receives only the base totals with the Account type.
     */
    private void payOnlyUseGift() {
        PayElement payElement = getBasePayElement();
        payElement.setPayType(PayPresenter.PayType.Account);
        new PayPresenter(getActivity(), SendAndCommentDialog.this).pay(payElement);
    }

    /**
     * Shared fields for all three payment types. The user name is read with the application
     * context, and every call parses valueTv again for the count and price.
     */
    private PayElement getBasePayElement() {
        PayElement payElement = new PayElement();
        payElement.setUserName(LoginDataWarpper.getUserName(GlobalApplication.getApplication()));
        payElement.setTotalMilkNum(getInputMilkCount() + "");
        payElement.setTotalMilkPrice(TextUtil.calculateTotalPrice(singlePrice, getInputMilkCount()));
        payElement.setStoryId(getStoryId());
        return payElement;
    }

    /**
     * Any PaySuccessEvent delivered while this dialog is registered closes it, not only one posted
     * by this instance.
     */
    public void onEvent(PaySuccessEvent event) {
        dismiss();
    }

    /**
     * resultCode is not checked; any result with data counts. A missing "type" extra means Alipay.
     * Afterwards exactly one of the two layouts is visible, and that is what isAlipay reads. A
     * result without data leaves the current choice as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUESTCODE_SELECT && data != null) {
            payType = data.getIntExtra("type", SelectPayMethodActivity.PAYTYPE_ALIPAY);
            if (payType == SelectPayMethodActivity.PAYTYPE_ALIPAY) {
                alipayLayout.setVisibility(View.VISIBLE);
                giftLayout.setVisibility(View.GONE);
            } else {
                giftLayout.setVisibility(View.VISIBLE);
                alipayLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Read from ProfileDataWarpper on each call, so it reflects the latest profile reload.
     */
    private int getOwnedTotalMilkCount() {
        return ProfileDataWarpper.getMilkCount(getActivity());
    }

    /**
     * Throws NumberFormatException for text that is not an int; countTextWatcher rewrites each
     * edit to a positive integer.
     */
    private int getInputMilkCount() {
        return Integer.parseInt(valueTv.getText().toString().trim());
    }

    /**
     * Positive only when the input exceeds the owned count, which is the case in which
     * showGiftNotEnough is called, e.g. 5 - 3 = 2.
     */
    private int getAlipayCount() {
        return  getInputMilkCount() - getOwnedTotalMilkCount();
    }

    /**
     * The int is multiplied by a double, so large counts do not overflow, e.g. Integer.MAX_VALUE
     * gives about 2.147e9 at the default price.
     */
    private double getTotalMoney() {
        int num = Integer.parseInt(valueTv.getText().toString().trim());
        return num * singlePrice;
    }

    /**
     * Counts the trimmed text against 140. Longer text is cut to 140 characters and written back,
     * and the counter shows what is left, e.g. 150 characters end as 140 with a counter of 0, and
     * "  ab  " shows 138.
     */
    private TextWatcher commentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) {
                textcountTv.setText("140");
            } else {
                String content = s.toString().trim();
                int length = content.length();
                if (length > 140) {
                    content = content.substring(0, 140);
                    // The watcher is detached while writing back, so the setText call does not
                    // re-enter onTextChanged.
                    commentTv.removeTextChangedListener(commentTextWatcher);
                    commentTv.setText(content);
                    commentTv.addTextChangedListener(commentTextWatcher);
                    commentTv.setSelection(content.length());
                }
                textcountTv.setText("" + (140 - content.length()));
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * Rewrites every change of the count field in normal form and refreshes the total, e.g. "007"
     * becomes "7" and the total becomes 7 times the price.
     */
    private TextWatcher countTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Digits too many for an int become Integer.MAX_VALUE; empty or other text becomes 1.
            // Values below 1 are raised to 1, for example "0" becomes 1.
            int num = s.toString().trim().matches("\\d+") ? Integer.MAX_VALUE : 1;
            // Text with a sign still parses, e.g. "-3" gives -3, which the check below raises to
            // 1.
            try {
                num = Integer.parseInt(s.toString().trim());
            } catch (Exception e) {
            }

            if (num < 1) {
                num = 1;
            }
            // Detaching around setText keeps the rewrite from calling this watcher again without
            // end.
            valueTv.removeTextChangedListener(countTextWatcher);
            valueTv.setText("" + num);
            valueTv.addTextChangedListener(countTextWatcher);
            // The total is computed from the normalized text just written, so it always matches
            // the shown count.
            totalvalueTv.setText("￥" + TextUtil.formatMoney(getTotalMoney()));
            valueTv.setSelection(valueTv.getText().toString().trim().length());
        }
    };

    /**
     * Reads the "storyId" argument stored by newInstance.
     */
    private String getStoryId() {
        return getArguments().getString("storyId");
    }

    /**
     * Selection state is kept in view visibility; onActivityResult keeps exactly one of the two
     * layouts visible.
     */
    private boolean isAlipay() {
        return alipayLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Called by PayPresenter when a payment ends; hides the overlay.
     */
    @Override
    public void onFinish() {
        hideProgressDialog();
    }

    /**
     * The follow-up dialog depends on ProfileDataWarpper.hasCompleteInfo and uses the argument
     * story id, while the events carry the presenter's storyId and the count parsed from valueTv
     * rather than the milkCount string. The events are posted before dismiss, while the views can
     * still be read.
     */
    @Override
    public void onSuccess(String storyId, String milkCount) {
        if (ProfileDataWarpper.hasCompleteInfo()) {
            new PaySuccessShareDialog(getActivity(), LoginDataWarpper.getUserName(getActivity()), getStoryId()).showDialog();
        } else {
            new PaySuccessEditProfileDialog(getActivity(), LoginDataWarpper.getUserName(getActivity()), getStoryId()).showDialog();
        }

        EventBus.getDefault().post(new PaySuccessEvent(storyId, getInputMilkCount(), getActivity()));

        if (!TextUtils.isEmpty(getComment())) {
            EventBus.getDefault().post(new AddCommentEvent(storyId, getComment(), getActivity()));
        }
        dismiss();
    }


    private String getComment() {
        return commentTv.getText().toString().trim();
    }

    /**
     * Shows only a toast; the dialog stays open with its inputs, so the payment can be submitted
     * again.
     */
    @Override
    public void onFailed() {
        new PayFailedToast(getActivity()).show();
    }

    /**
     * The same overlay as the profile reload; it takes clicks, so the controls behind it cannot be
     * tapped while a payment runs.
     */
    @Override
    public void showProgressDialog() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressDialog() {
        progressLayout.setVisibility(View.GONE);
    }
}
