/*
 * Dialog fragment where the user picks how many bottles of milk to send to the user and story
 * given in its arguments. They pay from their owned milk, through Alipay, or through both. A text
 * watcher keeps the quantity field at an integer of at least 1 and refreshes the total price, and
 * the plus and minus buttons only edit that field. The payment method is chosen in
 * SelectPayMethodActivity and shows up as which of two rows is visible. Submit reads that
 * visibility, builds a PayElement and hands it to PayPresenter, which reports back through the
 * PayPresenter.View callbacks. From creation until dismissal the dialog is registered on EventBus,
 * posts its own PaySuccessEvent on success, and closes when a SendAndCommentDialog.PaySuccessEvent
 * arrives.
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

/**
 * dialog of send gift
 */
public class SendMilkeDialog extends DialogFragment implements PayPresenter.View {
    /**
     * Request code for SelectPayMethodActivity; onActivityResult acts only on results that carry
     * it.
     */
    public final static int REQUESTCODE_SELECT = 100;
    /**
     * Unit price copied once from SendAndCommentDialog when the fragment is constructed; every
     * total and Alipay price here is derived from it and a count.
     */
    double singlePrice = SendAndCommentDialog.singlePrice;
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
    @InjectView(R.id.dialog_buy_addtional_tv)
    TextView addtionalTv;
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
     * Holds the last method type returned by SelectPayMethodActivity, defaulting to Alipay before
     * any choice is made.
     */
    int payType = SelectPayMethodActivity.PAYTYPE_ALIPAY;
    /**
     * Runs each time the dialog is shown. It fetches the logged-in user's profile, covers the
     * dialog with the progress layout while loading, and on success writes the owned milk count
     * into milkeCountTv.
     */
    DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            /**
             * load user profile data
             */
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
                    milkeCountTv.setText(
                            "还有" + getOwnedTotalMilkCount() + "瓶奶");
                }
            }).loadData(LoginDataWarpper.getUserName(getActivity()));
        }
    };
    /**
     * Normalises whatever ends up in the quantity field and keeps totalvalueTv in step with it;
     * the plus and minus buttons reach it by setting the field's text.
     */
    private TextWatcher countTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Digits that fail to parse (too many for an int) become MAX_VALUE; an empty field or
            // other text becomes 1.
            int num = s.toString().trim().matches("\\d+") ? Integer.MAX_VALUE : 1;
            // A successful parse overrides the default above for any valid int, including
            // negatives: "-3" parses to -3, and "00" parses to 0, and the clamp below lifts both
            // to 1.
            try {
                num = Integer.parseInt(s.toString().trim());
            } catch (Exception e) {

            }
            if (num < 1) {
                num = 1;
            }
            // The listener is detached while the normalised text is written back, because setText
            // would otherwise call afterTextChanged again from inside itself.
            valueTv.removeTextChangedListener(countTextWatcher);
            valueTv.setText(num + "");
            valueTv.addTextChangedListener(countTextWatcher);

            // This runs after the write-back, so getTotalMoney parses the normalised number rather
            // than the raw input; for example, 3 bottles at a unit price of 2.5 give 7.5 before
            // formatting.
            totalvalueTv.setText("￥" + TextUtil.formatMoney(getTotalMoney()));
            // Moves the cursor to the end, since replacing the text moves it back to the start.
            valueTv.setSelection(valueTv.getText().toString().trim().length());

        }

    };

    /**
     * Stores the target user name and story id as fragment arguments, which survive re-creation;
     * getUserName and getStoryId read them back.
     */
    public static SendMilkeDialog newInstance(String userName, String storyId) {
        SendMilkeDialog dialog = new SendMilkeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("userName", userName);
        bundle.putString("storyId", storyId);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Builds the dialog on the transparent style, fills the view fields and wires listeners before
     * returning it, and registers on EventBus; the matching unregister is in onDismiss.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CustomDialog customDialog = new CustomDialog(getActivity(), R.style.dialog_transparent_right);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sendgift, null);
        customDialog.setView(v);
        findViews(v);
        setonClickListener();
        EventBus.getDefault().register(this);
        customDialog.setOnShowListener(onShowListener);
        return customDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Pairs with the register call in onCreateDialog, so a dismissed dialog no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills the view fields from the inflated layout and writes the starting price texts, showing
     * one unit's price as the starting total.
     */
    private void findViews(View v) {
        closeIv = (ImageView) v.findViewById(R.id.dialog_buy_close_iv);
        decreseTv = (TextView) v.findViewById(R.id.dialog_buy_decrese_tv);
        valueTv = (EditText) v.findViewById(R.id.dialog_buy_value_tv);
        addTv = (TextView) v.findViewById(R.id.dialog_buy_add_tv);
        totalvalueTv = (TextView) v.findViewById(R.id.dialog_buy_totalvalue_tv);
        addtionalTv = (TextView) v.findViewById(R.id.dialog_buy_addtional_tv);
        milkeCountTv = (TextView) v.findViewById(R.id.dialog_buy_milke_count_tv);
        submitBtn = (Button) v.findViewById(R.id.dialog_buy_submit_btn);
        productIv = (ImageView) v.findViewById(R.id.dialog_product_iv);
        priceIv = (TextView) v.findViewById(R.id.dialog_product_price_iv);
        giftLayout = v.findViewById(R.id.dialog_buy_gift_layout);
        alipayLayout = v.findViewById(R.id.dialog_buy_alipay_layout);
        progressLayout = v.findViewById(R.id.progress_layout);
        // Registering a listener makes the overlay clickable, so while it is visible it takes taps
        // instead of letting them reach the controls beneath.
        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // does nothing
            }
        });
        priceIv.setText("￥" + singlePrice);
        totalvalueTv.setText("￥" + TextUtil.formatMoney(singlePrice));
    }

    private void setonClickListener() {
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Decrements the quantity without going below 1, and resets an empty field to 1; the new
        // text then passes through countTextWatcher, which also updates the total.
        decreseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(valueTv.getText().toString())) {
                    valueTv.setText("" + 1);
                } else {
                    int num = Integer.parseInt(valueTv.getText().toString().trim());
                    valueTv.setText("" + Math.max(num - 1, 1));
                }
                valueTv.setSelection(valueTv.getText().toString().trim().length());
            }
        });
        // Increments the quantity, or sets it to 1 when the field is empty; as with minus, the
        // watcher then normalises the text and refreshes the total.
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(valueTv.getText().toString())) {
                    valueTv.setText("" + 1);
                } else {
                    int num = Integer.parseInt(valueTv.getText().toString().trim());
                    valueTv.setText("" + (num + 1));
                }
                valueTv.setSelection(valueTv.getText().toString().trim().length());
            }
        });
        valueTv.addTextChangedListener(countTextWatcher);
        valueTv.setSelection(valueTv.getText().toString().trim().length());
        // Both payment rows open the same picker with the owned count as leftCount, and differ
        // only in the type extra they send.
        giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectPayMethodActivity.class);
                intent.putExtra("type", SelectPayMethodActivity.PAYTYPE_MILKE);
                intent.putExtra("leftCount", getOwnedTotalMilkCount());
                startActivityForResult(intent, REQUESTCODE_SELECT);

            }
        });
        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectPayMethodActivity.class);
                intent.putExtra("type", SelectPayMethodActivity.PAYTYPE_ALIPAY);
                intent.putExtra("leftCount", getOwnedTotalMilkCount());
                startActivityForResult(intent, REQUESTCODE_SELECT);
            }
        });


        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A gift payment for more bottles than owned goes to the shortfall prompt;
                // otherwise a gift payment uses only the account and an Alipay payment uses only
                // Alipay. For example, 5 requested with 2 owned in gift mode opens the prompt for
                // the remaining 3.
                if (!isAlipay() && getInputMilkCount() > getOwnedTotalMilkCount()) {
                    showGiftNotEnough();
                } else {
                    if (!isAlipay()) {// use gift only
                        payOnlyUseGift();
                    } else {
                        payOnlyUseAlipay();
                    }
                }
            }
        });
    }

    /**
     * Asks whether to pay the shortfall through Alipay. The positive button sends a mixed
     * AlipayAndAccount payment whose totals cover the whole quantity and whose Alipay part covers
     * only the input minus the owned count; cancelling sends nothing.
     */
    private void showGiftNotEnough() {
        MaterialDialog materialDialog = new MaterialDialog.Builder(
                getActivity()).content(
                "你的礼库只有" + getOwnedTotalMilkCount() + "个可以送，剩下"
                        + getAlipayCount() + "个是否使用支付宝付款").positiveText("付款")
                .negativeText("取消").callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        PayElement payElement = getBasePayElement();
                        payElement.setAlipayMilkNum(getAlipayCount() + "");
                        payElement.setAlipayMilkPrice(TextUtil
                                .calculateTotalPrice(singlePrice,
                                        getAlipayCount()));
                        payElement
                                .setPayType(PayPresenter.PayType.AlipayAndAccount);
                        new PayPresenter(getActivity(), SendMilkeDialog.this)
                                .pay(payElement);
                    }

                }).build();
        materialDialog.show();


    }

    /**
     * Alipay only: the Alipay count and price are computed from the same input count as the base
     * totals.
     */
    private void payOnlyUseAlipay() {
        PayElement payElement = getBasePayElement();
        payElement.setAlipayMilkNum(getInputMilkCount() + "");
        payElement.setAlipayMilkPrice(TextUtil.calculateTotalPrice(singlePrice,
                getInputMilkCount()));
        payElement.setPayType(PayPresenter.PayType.Alipay);
        new PayPresenter(getActivity(), this).pay(payElement);

    }

    /**
     * Account only: no Alipay fields are set, so the presenter gets just the base totals and
     * identifiers.
     */
    private void payOnlyUseGift() {
        PayElement payElement = getBasePayElement();
        payElement.setPayType(PayPresenter.PayType.Account);
        new PayPresenter(getActivity(), this).pay(payElement);
    }

    /**
     * Fields shared by every payment: the logged-in user as payer, the argument user as target,
     * the story id, and the total count and price from the current input.
     */
    private PayElement getBasePayElement() {
        PayElement payElement = new PayElement();
        payElement.setUserName(LoginDataWarpper.getUserName(GlobalApplication
                .getApplication()));
        payElement.setTotalMilkNum(getInputMilkCount() + "");
        payElement.setTotalMilkPrice(TextUtil.calculateTotalPrice(singlePrice,
                getInputMilkCount()));
        payElement.setTargetUserId(getUserName());
        payElement.setStoryId(getStoryId());
        return payElement;
    }

    private String getStoryId() {
        return getArguments().getString("storyId");
    }

    /**
     * EventBus delivers the other dialog's success event here by parameter type, and receiving it
     * closes this dialog too.
     */
    public void onEvent(SendAndCommentDialog.PaySuccessEvent event) {
        dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent, as when the picker closes without setting a result, keeps the
        // current method; any returned type other than Alipay shows the gift row.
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
     * Read from ProfileDataWarpper on every call, so it reflects whatever profile data is stored
     * at that moment.
     */
    private int getOwnedTotalMilkCount() {
        return ProfileDataWarpper.getMilkCount(getActivity());
    }

    private int getInputMilkCount() {
        return Integer.parseInt(valueTv.getText().toString().trim());
    }

    /**
     * Shortfall to pay through Alipay: 5 requested with 2 owned gives 3. It is used on the path
     * where the input exceeds the owned count.
     */
    private int getAlipayCount() {
        return getInputMilkCount() - getOwnedTotalMilkCount();
    }

    /**
     * The int count is multiplied by a double price, so a clamped Integer.MAX_VALUE gives a large
     * double rather than an int overflow.
     */
    private double getTotalMoney() {
        int num = Integer.parseInt(valueTv.getText().toString().trim());
        return num * singlePrice;
    }

    private String getUserName() {
        return getArguments().getString("userName");
    }

    /**
     * The payment method is read from which row is visible, and onActivityResult sets that
     * visibility.
     */
    private boolean isAlipay() {
        return alipayLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Presenter finish callback; hides the overlay that showProgressDialog shows.
     */
    @Override
    public void onFinish() {
        hideProgressDialog();
    }

    @Override
    public void onSuccess(String storyId, String milkCount) {
        // The follow-up dialog depends on the stored profile: a share prompt when it is complete,
        // otherwise an edit-profile prompt.
        if (ProfileDataWarpper.hasCompleteInfo()) {
            new PaySuccessShareDialog(getActivity(), LoginDataWarpper.getUserName(getActivity()), null).showDialog();
        } else {
            new PaySuccessEditProfileDialog(getActivity(), LoginDataWarpper.getUserName(getActivity()), null).showDialog();
        }
        // Posted before dismiss, so the count is still read from the live quantity field.
        EventBus.getDefault().post(new PaySuccessEvent(storyId, getInputMilkCount(), getActivity()));
        dismiss();
    }

    @Override
    public void onFailed() {
        new PayFailedToast(getActivity()).show();
    }

    @Override
    public void showProgressDialog() {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressDialog() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Posted on payment success, carrying the story id reported by the presenter, the quantity
     * paid and the hosting activity.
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
}
