/*
 * A minus button, a decimal input field and a plus button, laid out in one row and built in code.
 * Every text change goes through the TextWatcher to numberChanged, whether it is typed, stepped,
 * or set by setNumber or setNotSet. numberChanged updates numberValid, fires the range listener,
 * then the two change listeners. The buttons compute the next value with BigDecimal, clamp it into
 * range and write it back with setNumber, so their own click listeners run after the change
 * listeners. digit starts at 0, so stepped values round to whole numbers until setDigit is called;
 * step starts at 1.
 */
package com.syveno.android.module.order.view.price;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveno.android.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值输入: 减号、输入框、加号. 加减按步长走, 不出范围 [mMin, mMax] (空框时加从下限、减从上限开始);
 * 数值变了 (输入、加减或 setNumber) 就校验范围并通知监听. 空框为未设置 (getNumber 为 0)
 */
public class SubAddView extends LinearLayout {

    /**
     * Text written here directly also goes through the watcher.
     */
    public EditText numberEt;
    //当前值在范围内
    public boolean numberValid;
    /**
     * Set through setRang, which keeps mMin <= mMax. Writing the two fields directly skips that
     * ordering and the re-check.
     */
    public double mMin;
    public double mMax;
    private int digit;
    private double step = 1;
    private OnOutOfRangeListener onOutOfRangeListener;
    private OnNumberChangeListener onNumberChangeListener;
    private OnAddClickListener onAddClickListener;
    private OnSubClickListener onSubClickListener;
    private OnTextChangedListener onTextChangedListener;

    public interface OnOutOfRangeListener {
        void numberNormal();

        void numberOutOfRange();
    }

    public interface OnNumberChangeListener {
        void onTextChange(double number);
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnSubClickListener {
        void onSubClick();
    }

    public interface OnTextChangedListener {
        void afterTextChanged();
    }

    public SubAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Children are added in order, so minus sits on the left, the field in the middle and plus
        // on the right.
        TextView sub = button(R.id.sub_add_sub, "-");
        numberEt = new EditText(context);
        numberEt.setId(R.id.sub_add_number);
        // Allows digits and a decimal point but no sign; a negative value can come only from
        // stepping or setNumber.
        numberEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        numberEt.setGravity(Gravity.CENTER);
        numberEt.setTextColor(getResources().getColor(R.color.font, null));
        // Width 0 with weight 1 lets the field take all the space the two fixed-size buttons
        // leave.
        addView(numberEt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView add = button(R.id.sub_add_add, "+");
        numberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the edits that setNumber and setNotSet make.
                numberChanged();
            }
        });
        sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps first, then calls the click listener, so that listener sees the new value.
                stepBy(-1);
                if (onSubClickListener != null) {
                    onSubClickListener.onSubClick();
                }
            }
        });
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stepBy(1);
                if (onAddClickListener != null) {
                    onAddClickListener.onAddClick();
                }
            }
        });
    }

    private TextView button(int id, String text) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(20);
        button.setTextColor(getResources().getColor(R.color.font, null));
        button.setBackgroundResource(R.drawable.selector_order_quick);
        // The buttons are 40 dp square; at density 3.0 that is 120 px.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(button, new LayoutParams(size, size));
        return button;
    }

    private void stepBy(int sign) {
        double number;
        if (TextUtils.isEmpty(numberEt.getText())) {
            // With an empty field, plus starts from the lower bound and minus from the upper
            // bound.
            number = sign > 0 ? mMin : mMax;
        } else {
            // Adds through BigDecimal of the decimal strings, so 0.2 + 0.1 gives 0.3 rather than
            // the double 0.30000000000000004.
            number = new BigDecimal(String.valueOf(getNumber())).add(new BigDecimal(String.valueOf(step)).multiply(BigDecimal.valueOf(sign))).doubleValue();
        }
        // Clamped into range: with mMax 10, 9.5 plus step 1 gives 10.5, which is written as 10. A
        // typed value outside the range is pulled back the same way on the next step.
        setNumber(Math.max(mMin, Math.min(mMax, number)));
    }

    private void numberChanged() {
        validate();
        if (onNumberChangeListener != null) {
            // Receives 0 for an empty field or unparsable text, so listeners cannot tell that
            // apart from a real 0 by this value; numberValid can.
            onNumberChangeListener.onTextChange(getNumber());
        }
        if (onTextChangedListener != null) {
            onTextChangedListener.afterTextChanged();
        }
    }

    private void validate() {
        double number = getNumber();
        numberValid = !TextUtils.isEmpty(numberEt.getText()) && number >= mMin && number <= mMax;
        if (onOutOfRangeListener != null) {
            if (numberValid) {
                onOutOfRangeListener.numberNormal();
            } else {
                onOutOfRangeListener.numberOutOfRange();
            }
        }
    }

    public void setNumber(double number) {
        // Rounds half up to digit places: with digit 2, 1.005 becomes "1.01". Going through the
        // string keeps 1.005 exact instead of using the slightly smaller double.
        numberEt.setText(new BigDecimal(String.valueOf(number)).setScale(digit, RoundingMode.HALF_UP).toPlainString());
    }

    public double getNumber() {
        try {
            // Empty text or a lone "." fails to parse and yields 0.
            return Double.parseDouble(numberEt.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setNotSet() {
        // Clearing fires the watcher too, so numberValid turns false and the out-of-range callback
        // runs.
        numberEt.setText("");
    }

    public void setDigit(int digit) {
        // Used only by setNumber; text already shown is not reformatted.
        this.digit = digit;
    }

    public void setStep(double step) {
        this.step = step;
    }

    //两端可按任意顺序给出; 范围变了, 当前值重新校验
    public void setRang(double a, double b) {
        // For example, setRang(5, 1) gives mMin 1 and mMax 5. The current text is not clamped, and
        // the change listeners do not fire.
        mMin = Math.min(a, b);
        mMax = Math.max(a, b);
        validate();
    }

    public void setOnOutOfRangeListener(OnOutOfRangeListener onOutOfRangeListener) {
        this.onOutOfRangeListener = onOutOfRangeListener;
    }

    public void setOnNumberChangeListener(OnNumberChangeListener onNumberChangeListener) {
        this.onNumberChangeListener = onNumberChangeListener;
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public void setOnSubClickListener(OnSubClickListener onSubClickListener) {
        this.onSubClickListener = onSubClickListener;
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }
}
