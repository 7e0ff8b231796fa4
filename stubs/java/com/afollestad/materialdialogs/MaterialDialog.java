// Stand-in for the MaterialDialog library's MaterialDialog (not served): a plain Dialog showing the
// builder's content text, custom view, list items and positive / negative buttons (with the
// builder's texts), calling the callbacks on clicks and dismissing itself afterwards.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialDialog extends Dialog {
  private final Builder builder;

  protected MaterialDialog(Builder builder) {
    super(builder.context);
    this.builder = builder;
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(buildLayout());
  }

  /**
   * Each item and button click below dismisses the dialog after its callback, whereas the real
   * library does so only while its autoDismiss setting is on, as it is by default.
   */
  private View buildLayout() {
    Context context = builder.context;
    int pad = dp(context, 24);
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setPadding(pad, pad, pad, dp(context, 8));

    if (builder.content != null) {
      TextView contentTv = new TextView(context);
      contentTv.setText(builder.content);
      root.addView(contentTv);
    }
    if (builder.customView != null) {
      View custom = builder.customView;
      if (builder.wrapInScrollView) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(custom);
        custom = scrollView;
      }
      root.addView(custom, new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    if (builder.items != null) {
      for (int i = 0; i < builder.items.length; i++) {
        final int index = i;
        final CharSequence text = builder.items[i];
        TextView itemTv = new TextView(context);
        itemTv.setText(text);
        itemTv.setPadding(0, dp(context, 12), 0, dp(context, 12));
        itemTv.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (builder.listCallback != null) {
              builder.listCallback.onSelection(MaterialDialog.this, v, index, text);
            }
            dismiss();
          }
        });
        root.addView(itemTv);
      }
    }

    LinearLayout buttons = new LinearLayout(context);
    buttons.setOrientation(LinearLayout.HORIZONTAL);
    buttons.setGravity(Gravity.END);
    if (builder.negativeText != null) {
      Button negative = new Button(context);
      negative.setText(builder.negativeText);
      negative.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (builder.buttonCallback != null) {
            builder.buttonCallback.onNegative(MaterialDialog.this);
          }
          dismiss();
        }
      });
      buttons.addView(negative);
    }
    if (builder.positiveText != null) {
      Button positive = new Button(context);
      positive.setText(builder.positiveText);
      positive.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (builder.buttonCallback != null) {
            builder.buttonCallback.onPositive(MaterialDialog.this);
          }
          dismiss();
        }
      });
      buttons.addView(positive);
    }
    if (buttons.getChildCount() > 0) {
      root.addView(buttons, new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    return root;
  }

  private static int dp(Context context, int dp) {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

  public static class Builder {
    private final Context context;
    private CharSequence content;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private View customView;
    private boolean wrapInScrollView;
    private CharSequence[] items;
    private ListCallback listCallback;
    private ButtonCallback buttonCallback;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder content(CharSequence content) {
      this.content = content;
      return this;
    }

    public Builder positiveText(CharSequence text) {
      this.positiveText = text;
      return this;
    }

    public Builder negativeText(CharSequence text) {
      this.negativeText = text;
      return this;
    }

    public Builder customView(View view, boolean wrapInScrollView) {
      this.customView = view;
      this.wrapInScrollView = wrapInScrollView;
      return this;
    }

    public Builder items(CharSequence... items) {
      this.items = items;
      return this;
    }

    public Builder itemsCallback(ListCallback callback) {
      this.listCallback = callback;
      return this;
    }

    public Builder callback(ButtonCallback callback) {
      this.buttonCallback = callback;
      return this;
    }

    public MaterialDialog build() {
      return new MaterialDialog(this);
    }
  }

  /** Button clicks; the dialog dismisses itself after the call. */
  public abstract static class ButtonCallback {
    /**
     * The real library's ButtonCallback also has onNeutral and onAny; this stub has neither and
     * builds no neutral button.
     */
    public void onPositive(MaterialDialog dialog) {
    }

    public void onNegative(MaterialDialog dialog) {
    }
  }

  /** A list item was clicked; the dialog dismisses itself after the call. */
  public interface ListCallback {
    void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
  }
}
