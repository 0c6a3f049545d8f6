/*
 * Custom LinearLayout that inflates five EditText fields and treats their joined text as a
 * five-character code. init reads styleable attributes for color, background, input type and
 * preset text, styles all five fields, then attaches one shared focus listener and one shared text
 * watcher. The focus listener records the current field; the watcher reports validity to
 * CheckOnOtpValidation on every change and moves focus right when a field fills or left when it
 * empties. The callback must be set before any text changes after init, since the watcher calls it
 * with no null check.
 */
package pdot.qatar.smart.taxi.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qatar.qatartaxi.R;


public class OtpView extends LinearLayout {

    /**
     * Receives the validity result on every text change in any field; public, and also set through
     * setOnCheckOnOtpValidation.
     */
    public CheckOnOtpValidation mCheckOnOtpValidation;
    private EditText mEtOtpOneField;
    private EditText mEtOtpTwoField;
    private EditText mEtOtpThreeField;
    private EditText mEtOtpFourField;
    private EditText mEtOtpFiveField;
    /**
     * Last field to report a focus change; null until a field has had focus, and
     * simulateDeletePress needs it set.
     */
    private EditText mCurrentlyFocusedEditText;

    public OtpView(Context context) {
        super(context);
        init(null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public OtpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * The inflated layout must provide all five ids; the TypedArray is recycled only after
     * styleEditTexts and setEditTextInputStyle have read every attribute from it.
     */
    private void init(AttributeSet attrs) {
        TypedArray attributes = getContext()
                .obtainStyledAttributes(attrs, R.styleable.OtpView);
        LayoutInflater inflater = (LayoutInflater) getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.otpview_layout, this);
        mEtOtpOneField = findViewById(R.id.otp_one_edit_text);
        mEtOtpTwoField = findViewById(R.id.otp_two_edit_text);
        mEtOtpThreeField = findViewById(R.id.otp_three_edit_text);
        mEtOtpFourField = findViewById(R.id.otp_four_edit_text);
        mEtOtpFiveField = findViewById(R.id.otp_five_edit_text);
        styleEditTexts(attributes);
        attributes.recycle();
    }

    /**
     * Joins each field's full text in order one to five, so the length counts characters, not
     * filled fields: fields holding 1, 2, empty, 4, 5 give "1245", length 4.
     */
    private String makeOTP() {
        String otp = mEtOtpOneField.getText().toString() + mEtOtpTwoField.getText().toString()
                + mEtOtpThreeField.getText().toString() + mEtOtpFourField.getText().toString()
                + mEtOtpFiveField.getText().toString();
        return otp;
    }

    /**
     * Valid means exactly five characters in total; what the characters are is not checked here.
     */
    public boolean hasValidOTP() {
        if (makeOTP().length() == 5) {
            return true;
        } else {
            return false;
        }
    }

    public String getOTP() {
        return makeOTP();
    }

    /**
     * A code of any length other than five is ignored. The digit check runs only when the first
     * field's input type equals TYPE_CLASS_NUMBER exactly; a type with extra flags skips it. Each
     * setText fires the watcher, so the callback is called once per field.
     */
    public void setOTP(String otp) {
        // if input type is number, accept only digits
        if (otp.length() == 5 && (mEtOtpOneField.getInputType() == InputType.TYPE_CLASS_NUMBER ? otp.matches("[0-9]+") : true)) {
            mEtOtpOneField.setText(String.valueOf(otp.charAt(0)));
            mEtOtpTwoField.setText(String.valueOf(otp.charAt(1)));
            mEtOtpThreeField.setText(String.valueOf(otp.charAt(2)));
            mEtOtpFourField.setText(String.valueOf(otp.charAt(3)));
            mEtOtpFiveField.setText(String.valueOf(otp.charAt(4)));

            // Puts the caret after the single character in the fifth field.
            mEtOtpFiveField.setSelection(1);
        }
    }

    private void styleEditTexts(TypedArray attributes) {
        // This color serves as the text color and, when no item background is given, as the tint
        // of each default background; black if unset.
        int fieldBackgroundColor = attributes.getColor(R.styleable.OtpView_otp_field_color, Color.BLACK);
        // Read as a color, not a drawable; 0, the default, means unset, so the tinted default
        // backgrounds are used instead.
        int fieldBackgroundResource = attributes.getColor(R.styleable.OtpView_otp_item_background, 0);
        if (attributes.getColor(R.styleable.OtpView_otp_item_background, 0) != 0) {
            mEtOtpOneField.setBackgroundColor(fieldBackgroundResource);
            mEtOtpTwoField.setBackgroundColor(fieldBackgroundResource);
            mEtOtpThreeField.setBackgroundColor(fieldBackgroundResource);
            mEtOtpFourField.setBackgroundColor(fieldBackgroundResource);
            mEtOtpFiveField.setBackgroundColor(fieldBackgroundResource);
        } else {
            // mutate gives each field its own drawable state, so the tint does not reach other
            // views sharing the same background drawable.
            mEtOtpOneField.getBackground().mutate().setColorFilter(fieldBackgroundColor, PorterDuff.Mode.SRC_ATOP);
            mEtOtpTwoField.getBackground().mutate().setColorFilter(fieldBackgroundColor, PorterDuff.Mode.SRC_ATOP);
            mEtOtpThreeField.getBackground().mutate().setColorFilter(fieldBackgroundColor, PorterDuff.Mode.SRC_ATOP);
            mEtOtpFourField.getBackground().mutate().setColorFilter(fieldBackgroundColor, PorterDuff.Mode.SRC_ATOP);
            mEtOtpFiveField.getBackground().mutate().setColorFilter(fieldBackgroundColor, PorterDuff.Mode.SRC_ATOP);

        }

        // set field text color
        mEtOtpOneField.setTextColor(fieldBackgroundColor);
        mEtOtpTwoField.setTextColor(fieldBackgroundColor);
        mEtOtpThreeField.setTextColor(fieldBackgroundColor);
        mEtOtpFourField.setTextColor(fieldBackgroundColor);
        mEtOtpFiveField.setTextColor(fieldBackgroundColor);

        setEditTextInputStyle(attributes);

    }

    private void setEditTextInputStyle(TypedArray attributes) {
        // When the attribute is absent, 0, which is InputType.TYPE_NULL, is applied to all five
        // fields.
        int otpInputType = attributes.getInt(R.styleable.OtpView_otp_input_type, 0);

        mEtOtpOneField.setInputType(otpInputType);
        mEtOtpTwoField.setInputType(otpInputType);
        mEtOtpThreeField.setInputType(otpInputType);
        mEtOtpFourField.setInputType(otpInputType);
        mEtOtpFiveField.setInputType(otpInputType);

        // Preset text fills the fields only when it is exactly five characters. It is set before
        // the listeners are attached, so it fires no validity callback and moves no focus.
        String predefinedOtp = attributes.getString(R.styleable.OtpView_otp_text);
        if (!TextUtils.isEmpty(predefinedOtp) && predefinedOtp.length() == 5) {
            mEtOtpOneField.setText(String.valueOf(predefinedOtp.charAt(0)));
            mEtOtpTwoField.setText(String.valueOf(predefinedOtp.charAt(1)));
            mEtOtpThreeField.setText(String.valueOf(predefinedOtp.charAt(2)));
            mEtOtpFourField.setText(String.valueOf(predefinedOtp.charAt(3)));
            mEtOtpFiveField.setText(String.valueOf(predefinedOtp.charAt(4)));
        }
        setFocusListener();
        setOnTextChangeListener();
    }

    private void setFocusListener() {

        View.OnFocusChangeListener mOtpFocusChangeListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on focus loss as well as gain, so the recorded field is whichever one
                // reported a change most recently; the caret goes to the end of its text.
                mCurrentlyFocusedEditText = (EditText) v;
                mCurrentlyFocusedEditText.setSelection(mCurrentlyFocusedEditText.getText().length());
            }
        };

        mEtOtpOneField.setOnFocusChangeListener(mOtpFocusChangeListener);
        mEtOtpTwoField.setOnFocusChangeListener(mOtpFocusChangeListener);
        mEtOtpThreeField.setOnFocusChangeListener(mOtpFocusChangeListener);
        mEtOtpFourField.setOnFocusChangeListener(mOtpFocusChangeListener);
        mEtOtpFiveField.setOnFocusChangeListener(mOtpFocusChangeListener);


    }

    /**
     * Each touch goes to the field's own handler so a tap still focuses it and places the caret,
     * then the soft keyboard is hidden. Returning true marks the event consumed, so the view does
     * not run onTouchEvent a second time.
     */
    public void disableKeypad() {

        OnTouchListener mOnTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                return true;
            }
        };

        mEtOtpOneField.setOnTouchListener(mOnTouchListener);
        mEtOtpTwoField.setOnTouchListener(mOnTouchListener);
        mEtOtpThreeField.setOnTouchListener(mOnTouchListener);
        mEtOtpFourField.setOnTouchListener(mOnTouchListener);
        mEtOtpFiveField.setOnTouchListener(mOnTouchListener);
    }

    /**
     * Swaps in a listener that returns false, so the field's normal touch handling, including the
     * keyboard, runs again.
     */
    public void enableKeypad() {

        OnTouchListener mOnTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        };

        mEtOtpOneField.setOnTouchListener(mOnTouchListener);
        mEtOtpTwoField.setOnTouchListener(mOnTouchListener);
        mEtOtpThreeField.setOnTouchListener(mOnTouchListener);
        mEtOtpFourField.setOnTouchListener(mOnTouchListener);
        mEtOtpFiveField.setOnTouchListener(mOnTouchListener);
    }

    /**
     * Returns the last field to report a focus change, or null before any has.
     */
    public EditText getCurrentFoucusedEditText() {
        return mCurrentlyFocusedEditText;
    }

    private void setOnTextChangeListener() {
        TextWatcher mOtpTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Runs for every edit in any field, including setText from setOTP and
                // clearOtpView; the callback gets true only when the joined text has five
                // characters.
                if (hasValidOTP()) {
                    mCheckOnOtpValidation.isValid(true);
                } else {
                    mCheckOnOtpValidation.isValid(false);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {
                // A filled field moves focus right; the fifth field hides the keyboard instead. An
                // empty field with the caret at 0 moves focus left. Before any field has had focus,
                // and at the first field, there is nowhere to move.
                if (mCurrentlyFocusedEditText == null) {
                    return;
                }
                // Acts on the focused field, not necessarily the one whose text changed. The
                // FOCUS_RIGHT result is used with no null check, so the layout must have a
                // focusable view to the right of fields one to four.
                if ((mCurrentlyFocusedEditText.getText().length() > 0)
                        && mCurrentlyFocusedEditText != mEtOtpFiveField) {
                    // moving focus left to right
                    mCurrentlyFocusedEditText.focusSearch(FOCUS_RIGHT).requestFocus();
                } else if ((mCurrentlyFocusedEditText.getText().length() > 0)
                        && (mCurrentlyFocusedEditText == mEtOtpFiveField)) {
                    // to get rid of soft keypad
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(getWindowToken(), 0);

                } else if (mCurrentlyFocusedEditText.getText().toString().length() <= 0
                        && mCurrentlyFocusedEditText.getSelectionStart() <= 0) {
                    // delete/backspace pressed, move focus from right to left
                    View left = mCurrentlyFocusedEditText.focusSearch(FOCUS_LEFT);
                    if (left != null) {
                        left.requestFocus();
                    }

                }
            }
        };

        mEtOtpOneField.addTextChangedListener(mOtpTextWatcher);
        mEtOtpTwoField.addTextChangedListener(mOtpTextWatcher);
        mEtOtpThreeField.addTextChangedListener(mOtpTextWatcher);
        mEtOtpFourField.addTextChangedListener(mOtpTextWatcher);
        mEtOtpFiveField.addTextChangedListener(mOtpTextWatcher);

    }

    public void simulateDeletePress() {
        // Clearing the focused field fires the watcher, which reports invalid and, with the caret
        // now at 0, moves focus left. A field must have had focus before this is called.
        mCurrentlyFocusedEditText.setText("");
    }

    public void clearOtpView() {
        // setOTP("") changes nothing because its length is not five. The fields are then cleared
        // from five down to one, and each clear fires the watcher. setFocusable(true) only makes
        // the first field focusable; it does not request focus.
        setOTP("");
        mEtOtpFiveField.setText("");
        mEtOtpFourField.setText("");
        mEtOtpThreeField.setText("");
        mEtOtpTwoField.setText("");
        mEtOtpOneField.setText("");
        mEtOtpOneField.setFocusable(true);
    }

    public void setOnCheckOnOtpValidation(CheckOnOtpValidation mCheckOnOtpValidation) {
        this.mCheckOnOtpValidation = mCheckOnOtpValidation;
    }

    /**
     * isValid is called with the result of hasValidOTP after each text change in any field.
     */
    public interface CheckOnOtpValidation {
        void isValid(boolean validation);
    }
}
