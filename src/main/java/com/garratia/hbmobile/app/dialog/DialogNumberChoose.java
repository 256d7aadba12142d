/*
 * A bottom-anchored, screen-wide picker dialog lets the user choose one value and reports it
 * through MyNumberPickerChooseCallback on confirm. Either showDialogMethod overload sets the
 * picker range and the initial value. onValueChange keeps selectnumber in step with every scroll,
 * and the ensure view sends that last value to the callback before dismissing. Cancel dismisses
 * without calling back. The callback is set separately and may be absent, in which case confirm
 * only closes.
 */
package com.garratia.hbmobile.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.myinterface.MyNumberPickerChooseCallback;
import com.xxs.sdk.util.InfoUtil;
import com.xxs.sdk.view.numberpicker.NumberPicker;

public class DialogNumberChoose extends Dialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    private Context mContext;

    private TextView ensure;
    private TextView cancle;
    private NumberPicker numberPicker;

    /**
     * Holds the current choice: an array index in the labelled mode and the raw value in the
     * numeric mode. Both showDialogMethod overloads, setSelectnumber and onValueChange write it.
     */
    private int selectnumber;

    private MyNumberPickerChooseCallback myNumberPickerChooseCallback;

    public DialogNumberChoose(Context context) {
        super(context, R.style.numberchoosedialog);
        mContext = context;

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_fluxconvertchoose, null);
        ensure = (TextView) view.findViewById(R.id.dialog_fluxconvertchoose_ensure);
        cancle = (TextView) view.findViewById(R.id.dialog_fluxconvertchoose_cancle);
        numberPicker = (NumberPicker) view.findViewById(R.id.dialog_fluxconvertchoose_numberpicker);

        numberPicker.setFocusable(false);
        numberPicker.setFocusableInTouchMode(true);

        numberPicker.getChildAt(0).setFocusable(false);

        numberPicker.setOnValueChangedListener(this);

        ensure.setOnClickListener(this);
        cancle.setOnClickListener(this);

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // A minimum width equal to the screen width, together with bottom gravity, makes the
        // picker span the lower edge of the screen.
        view.setMinimumWidth(InfoUtil.getScreenWidth());
        lp.gravity = Gravity.BOTTOM;
        // Hands the changed attributes back to the window so the bottom gravity takes effect.
        this.onWindowAttributesChanged(lp);

        setContentView(view);
    }

    /**
     * 显示对话框
     *
     * @param array        流量列表
     * @param selectnumber 选中项
     */
    public void showDialogMethod(String[] array, int selectnumber) {
        // The value is stored as well as applied to the picker, because confirming without
        // scrolling sends this field unchanged.
        this.selectnumber = selectnumber;

        numberPicker.setDisplayedValues(array);
        // Picker values are array indexes from 0 to length - 1. For example, three labels give
        // values 0..2, and a selectnumber of 1 shows the second label.
        numberPicker.setMaxValue(array.length - 1);//设置最大值
        numberPicker.setMinValue(0);//设置最小值
        numberPicker.setValue(selectnumber);

        if (!isShowing()) {
            show();
        }
    }

    /**
     * 显示对话框
     *
     * @param selectnumber 选中项
     * @param minvalue     最小值
     * @param maxvalue     最大值
     */
    public void showDialogMethod(int maxvalue, int minvalue, int selectnumber) {
        this.selectnumber = selectnumber;

        // In this mode the picker shows the numbers themselves; for example, max 10, min 1 and
        // select 5 show 1 to 10 with 5 chosen.
        numberPicker.setMaxValue(maxvalue);//设置最大值
        numberPicker.setMinValue(minvalue);//设置最小值
        numberPicker.setValue(selectnumber);

        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_fluxconvertchoose_ensure:
                if (myNumberPickerChooseCallback != null) {
                    // Sends whichever value was set last: by a show call, by setSelectnumber or by
                    // a scroll.
                    myNumberPickerChooseCallback.onNumberPickerChoose(selectnumber);
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.dialog_fluxconvertchoose_cancle:
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * Moves the picker too, so the field and the wheel agree.
     */
    public void setSelectnumber(int selectnumber) {
        this.selectnumber = selectnumber;
        numberPicker.setValue(selectnumber);
    }

    public MyNumberPickerChooseCallback getMyNumberPickerChooseCallback() {
        return myNumberPickerChooseCallback;
    }

    public void setMyNumberPickerChooseCallback(MyNumberPickerChooseCallback myNumberPickerChooseCallback) {
        this.myNumberPickerChooseCallback = myNumberPickerChooseCallback;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Fires on each scroll change and keeps the field equal to the value on screen.
        selectnumber = newVal;
    }
}
