/*
 * Builds one Dialog with the custom_dialog style from a layout resource, finds the optional title
 * and button views by fixed ids, and wires them to close the dialog. A dialog must be created
 * through the two-argument constructor, setLayoutId or initNoButtonDialog before showDialog or
 * dismissDialog is called, or mDialog is still null. The confirm button closes the dialog and then
 * forwards the click to the listener, while cancel and launch-confirm only close it.
 */
package com.zalronor.kindergarten.app.container.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalronor.kindergarten.R;

public class GeneralDialogManager {

    /**
     * These ids are looked up in whichever layout is inflated; an id the layout lacks leaves its
     * field null, and that control is skipped.
     */
    public final static int DIALOG_GENERAL_LAYOUT_ID = R.layout.common_dialog_layout;
    public final static int DIALOG_LOADING_LAYOUT_ID = R.layout.common_dialog_loading_layout;
    public final static int DIALOG_LAUNCH_LAYOUT_ID = R.layout.launch_tips_dialog_layout;
    public final static int GENERAL_TITLE_ID = R.id.common_dialog_title_id;
    public final static int GENERAL_CONFIRM_ID = R.id.common_dialog_first_button;
    public final static int GENERAL_CANCEL_ID = R.id.common_dialog_second_button;
    public final static int LAUNCH_CONFIRM_ID = R.id.launch_tips_confirm_button_id;
    private Context mContext;
    private TextFontTypeView dialogTitle; // 对话框标题
    private TextFontTypeView generalConfirmBt; //第一个按钮
    private TextFontTypeView generalCancelBt; //第二个按钮
    private TextFontTypeView launchConfirmBt; //启动引导页
    private Dialog mDialog; //对话框
    private OnButtonClickListener onButtonClickListener; //按钮点击事件

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Each call builds a new Dialog and replaces mDialog; a dialog that is already showing is not
     * dismissed here.
     */
    public void setLayoutId(int layoutId){
        initDialog(layoutId);
    }

    public GeneralDialogManager(Context context) {
        this.mContext = context;
    }

    public GeneralDialogManager(Context context, int layoutId) {
        this.mContext = context;
        initDialog(layoutId);
    }

    /**
     * Only inflates the layout: it does not look up the title or buttons and does not enable
     * cancel on outside touch, so the view fields keep whatever an earlier initDialog set.
     */
    public void initNoButtonDialog(int layoutId) {
        mDialog = new Dialog(this.mContext, R.style.custom_dialog);
        mDialog.setContentView(layoutId);
    }

    /**
     * Does nothing when the current layout has no title view.
     */
    public void setTitle(String value) {
        if (dialogTitle != null) {
            dialogTitle.setText(value);
        }
    }

    private void initDialog(int layoutId) {
        mDialog = new Dialog(this.mContext, R.style.custom_dialog);
        mDialog.setContentView(layoutId);
        // Tapping outside the dialog closes it.
        mDialog.setCanceledOnTouchOutside(true);
        dialogTitle = (TextFontTypeView) mDialog.findViewById(GENERAL_TITLE_ID);
        generalConfirmBt = (TextFontTypeView) mDialog.findViewById(GENERAL_CONFIRM_ID);
        generalCancelBt = (TextFontTypeView) mDialog.findViewById(GENERAL_CANCEL_ID);
        launchConfirmBt = (TextFontTypeView) mDialog.findViewById(LAUNCH_CONFIRM_ID);
        if (generalConfirmBt != null) {
            generalConfirmBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the callback runs. The listener field is read at
                    // click time, so a listener set after initDialog still receives the click.
                    mDialog.dismiss();
                    if (onButtonClickListener != null) {
                        onButtonClickListener.onClick(v);
                    }
                }
            });
        }
        if (generalCancelBt != null) {
            generalCancelBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
        if (launchConfirmBt != null) {
            launchConfirmBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
    }

    /**
     * Needs mDialog to have been created by one of the init paths.
     */
    public void showDialog() {
        mDialog.show();
    }

    public void dismissDialog() {
        mDialog.dismiss();
    }

    public interface OnButtonClickListener {
        public void onClick(View v);
    }
}
