/*
 * Shrinks a TextView's font so its text fits the view's inner width within its line limit. Each
 * helper is bound to one TextView. Enabling it hooks a text watcher and a layout listener, and
 * both call autofit. autofit runs the static autofitText and tells registered listeners if the
 * pixel size changed. autofitText first checks whether the text already fits at maxTextSize, and
 * only binary-searches between minTextSize and maxTextSize with findFittingTextSize when it does
 * not. The settingSize flag marks sizes the helper writes itself, so onSetTextSize records only
 * outside sizes as the default that disabling restores.
 */
package app.autofit;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ixvimex.portfolio.R;

import java.util.ArrayList;

public class AutofitHelper {

    public interface OnTextSizeChangeListener {
        void onTextSizeChange(float textSize, float oldTextSize);
    }

    private static final int NO_LINE_LIMIT = -1;
    private static final float DEFAULT_MIN_TEXT_SIZE = 2;  // sp
    private static final float DEFAULT_PRECISION = 0.5f;

    /**
     * Scratch paint reused for every measurement; autofitText overwrites it from the view's own
     * paint on each run.
     */
    public TextPaint textPaint;
    public final TextWatcher textWatcher = new AutofitTextWatcher();
    public final View.OnLayoutChangeListener layoutListener = new LayoutChangeListener();
    public ArrayList<OnTextSizeChangeListener> listeners;

    public final TextView textView;
    public boolean enabled;
    /**
     * True only while autofit is writing the size, so onSetTextSize can ignore that write.
     */
    public boolean settingSize;

    public int maxLines;
    public float minTextSize;
    public float maxTextSize;
    public float precision;
    /**
     * Pixel size that setEnabled(false) puts back on the view.
     */
    public float defaultTextSize;

    public static AutofitHelper create(TextView view) {
        return createFromAttributes(view, null, 0);
    }

    public static AutofitHelper createFromAttributes(TextView view, AttributeSet attr, int defStyle) {
        AutofitHelper helper = new AutofitHelper(view);
        boolean enabled = true;
        if (attr != null) {
            Context context = view.getContext();
            // Truncated to whole pixels because getDimensionPixelSize takes an int default.
            int minTextSize = (int)helper.getMinTextSize();
            float precision = helper.getPrecision();

            TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.AutofitTextView, defStyle, 0);
            // Indexes into R.styleable.AutofitTextView: 0 is the minimum size, 1 the precision, 2
            // the enabled flag.
            enabled = ta.getBoolean(2, true);
            minTextSize = ta.getDimensionPixelSize(0, minTextSize);
            precision = ta.getFloat(1, precision);
            ta.recycle();

            // The value is already in pixels, so applying COMPLEX_UNIT_PX leaves it unchanged.
            // Both setters call autofit before setEnabled below, because autofit does not check
            // the enabled flag.
            helper.setMinTextSizeUnit(TypedValue.COMPLEX_UNIT_PX, minTextSize)
                    .setPrecision(precision);
        }
        // The field starts false, so passing true here registers the listeners and autofits;
        // passing false leaves the helper detached.
        helper.setEnabled(enabled);
        return helper;
    }
    /**
     * 自适应字体大小
     */
    public static void autofitText(TextView textView, TextPaint paint, float minTextSize, float maxTextSize, int maxLines, float precision) {
        //1、条件判断限制
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            // Both -1 (NO_LINE_LIMIT from getMaxLineCount) and Integer.MAX_VALUE are treated as no
            // bound, so the size is left alone.
            return;
        }

        final int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Before the first layout the width is 0; nothing is done until the layout listener calls
        // again with a real width.
        if(targetWidth <= 0) {
            return;
        }

        CharSequence text = textView.getText();
        final TransformationMethod method = textView.getTransformationMethod();
        if(method != null) {
            // Measures the text as the view displays it, after its transformation.
            text = method.getTransformation(text, textView);
        }
        //2、设置 textSize 属性
        final Context context = textView.getContext();
        final Resources r = context == null ? Resources.getSystem() : context.getResources();
        final DisplayMetrics displayMetrics = r.getDisplayMetrics();
        // Copies the view's typeface and other paint settings so the measurements match what is
        // drawn.
        paint.set(textView.getPaint());
        paint.setTextSize(maxTextSize);
        //3、核心处理 真正调整的逻辑
        if ((maxLines == 1 && paint.measureText(text, 0, text.length()) > targetWidth)
                || countLines(text, paint, maxTextSize, targetWidth, displayMetrics) > maxLines) {
            // Searches only when the text overflows at maxTextSize. With one line, that means its
            // measured width exceeds targetWidth; otherwise it means a StaticLayout at maxTextSize
            // has more than maxLines lines. Text that already fits keeps maxTextSize.
            maxTextSize = findFittingTextSize(text, paint, targetWidth, maxLines, minTextSize, maxTextSize, precision, displayMetrics);
        }
        //4、最后限制 minTextSize
        if(maxTextSize < minTextSize) {
            // Keeps the result at or above minTextSize, for example when maxTextSize was set below
            // the minimum.
            maxTextSize = minTextSize;
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
    }

    public AutofitHelper(TextView view) {
        float scaledDensity = view.getContext().getResources().getDisplayMetrics().scaledDensity;

        textView = view;
        textPaint = new TextPaint();

        setDefaultTextSize(view.getTextSize());
        maxLines = getMaxLineCount(view);
        // For example, scaledDensity 3 gives 6 px.
        minTextSize = DEFAULT_MIN_TEXT_SIZE * scaledDensity; // sp
        // The search ceiling starts at the view's own size, so by default autofit only ever
        // shrinks the text.
        maxTextSize = defaultTextSize;
        precision = DEFAULT_PRECISION;
    }

    public AutofitHelper addOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        return this;
    }
    /**
     * 里面只是对于对应属性的赋值，具体逻辑放在 autofitText(..) 方法中
     */
    public final void autofit() {
        // getTextSize is in pixels, so listeners receive pixel sizes and are called only when the
        // size actually changed.
        float before = textView.getTextSize();
        settingSize = true;
        autofitText(textView, textPaint, minTextSize, maxTextSize, maxLines, precision);
        settingSize = false;
        float after = textView.getTextSize();
        if(after != before) {
            notifyListeners(after, before);
        }
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public float getPrecision() {
        return precision;
    }

    /**
     * Calls listeners in the order they were added; does nothing if none were ever added.
     */
    public final void notifyListeners(float textSize, float oldTextSize) {
        if (listeners == null) {
            return;
        }

        for (OnTextSizeChangeListener listener: listeners) {
            listener.onTextSizeChange(textSize, oldTextSize);
        }
    }
    /**
     *  是否启用自适应
     */
    public AutofitHelper setEnabled(boolean enabled) {
        //状态改变时
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if(enabled) {
                // 注册文字的监听 和 布局监听
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutListener);
                //调整 文字大小
                autofit();
            } else {
                // 逆向操作
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutListener);
                // 还原初始大小
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            }
        }
        return this;
    }
    /**
     *  最大行数
     */
    public AutofitHelper setMaxLines(int maxLines) {
        if (this.maxLines != maxLines) {
            this.maxLines = maxLines;
            autofit();
        }
        return this;
    }
    /**
     * 设置最大 font size，单位 sp
     */
    public AutofitHelper setMaxTextSizeSp(float maxTextSize){
        return setMaxTextSizeUnit(TypedValue.COMPLEX_UNIT_SP, maxTextSize);
    }
    /**
     * 设置最小 font size
     */
    public AutofitHelper setMinTextSizeUnit(int unit, float minTextSize) {
        final Context context = textView.getContext();
        final Resources r = context == null ? Resources.getSystem() : context.getResources();
        // Converts to pixels with the context's display metrics; minTextSize is always stored in
        // pixels.
        setMinTextSizeInternal(TypedValue.applyDimension(unit, minTextSize, r.getDisplayMetrics()));
        return this;
    }
    /**
     * 设置最大 font size
     */
    public AutofitHelper setMaxTextSizeUnit(int unit, float maxTextSize) {
        final Context context = textView.getContext();
        final Resources r = context == null ? Resources.getSystem() : context.getResources();
        setMaxTextSizeInternal(TypedValue.applyDimension(unit, maxTextSize, r.getDisplayMetrics()));
        return this;
    }
    /**
     * 精度
     */
    public AutofitHelper setPrecision(float precision) {
        if (this.precision != precision) {
            this.precision = precision;
            autofit();
        }
        return this;
    }

    public final void setMinTextSizeInternal(float minTextSize) {
        if (minTextSize != this.minTextSize) {
            this.minTextSize = minTextSize;
            autofit();
        }
    }

    public final void setMaxTextSizeInternal(float maxTextSize) {
        if (maxTextSize != this.maxTextSize) {
            this.maxTextSize = maxTextSize;
            autofit();
        }
    }

    public final void setDefaultTextSize(float textSize) {
        if(defaultTextSize != textSize) {
            defaultTextSize = textSize;
        }
    }

    /**
     * 根据指定的文字、给定的宽度、最大行数，计算合适的字号
     * @param text // 文字
     * @param paint // 画笔
     * @param targetWidth // 预设置的宽度
     * @param maxLines // 最大行数
     * @param low // used as start search range inclusive
     * @param high //  used as end search range exclusive
     * @param precision //  unit of precision for the search (of px), the smaller the more accurate
     */
    public static float findFittingTextSize(CharSequence text, TextPaint paint, float targetWidth, int maxLines, float low, float high, float precision, DisplayMetrics displayMetrics) {
        // 中间值
        float mid = (low + high) / 2f;
        // 设置字号
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, displayMetrics));
        // 行数 和 造型
        int lineCount = 1;
        StaticLayout layout = null;
        // With maxLines 1 no layout is built and lineCount stays 1, so only the width checks below
        // decide the result.
        if (maxLines != 1) {  // 关键 1
            // 1、单行文字不处理
            layout = new StaticLayout(text, paint, (int)targetWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
            // 2、其他返回真实行数
            lineCount = layout.getLineCount();
        }

        // Too many lines means the font is too big, so the search continues in the lower half. For
        // example, low 6, high 48 and mid 27 giving 4 lines for maxLines 2 recurses on [6, 27]
        // with mid 16.5.
        if (lineCount > maxLines) {
            // 非单行，找换行数出现 分界的那个点。 超过一行后，最终一行宽度将会更改
            if (high - low < precision) {
                // Once the range is narrower than precision, the search stops at its lower end.
                return low;
            }
            // The layout and paint are rebuilt at the new mid on each call, so each level of
            // recursion measures afresh.
            return findFittingTextSize(text, paint, targetWidth, maxLines, low, mid, precision, displayMetrics);
        }
        else if (lineCount < maxLines) {
            // 此时二分法，调整好字号
            return findFittingTextSize(text, paint, targetWidth, maxLines, mid, high, precision, displayMetrics);
        }

        // 关键2、找到最终合适的值
        float maxLineWidth = 0;
        // For a single line, the whole text's width is compared with the target; for several
        // lines, the widest laid-out line is compared.
        if (maxLines == 1) {// 单行
            maxLineWidth = paint.measureText(text, 0, text.length());
        } else {// 多行
            for (int i = 0; i < lineCount; i++) {
                if (layout.getLineWidth(i) > maxLineWidth) {
                    maxLineWidth = layout.getLineWidth(i);
                }
            }
        }

        // Stops when the range is below precision. For example, precision 0.5 with low 20.0 and
        // high 20.4 returns 20.0.
        if(high - low < precision) {
            return low;
        }
        else if (maxLineWidth > targetWidth) {
            // Line count matches but a line is still wider than the target, so the font shrinks.
            return findFittingTextSize(text, paint, targetWidth, maxLines, low, mid, precision, displayMetrics);
        }
        else if (maxLineWidth < targetWidth) {
            // Narrower than the target, so the search tries a larger font.
            return findFittingTextSize(text, paint, targetWidth, maxLines, mid, high, precision, displayMetrics);
        } else {
            // Exact width match: mid is the answer.
            return mid;
        }
    }

    /**
     * Sets the paint to the given pixel size and returns how many lines a StaticLayout at
     * targetWidth needs.
     */
    public static int countLines(CharSequence text, TextPaint paint, float textSize, float targetWidth, DisplayMetrics displayMetrics) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, displayMetrics));
        StaticLayout layout = new StaticLayout(text, paint, (int)targetWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true);
        return layout.getLineCount();
    }

    /**
     * Returns 1 for single-line transformations. On API 16+ it returns the view's maxLines;
     * otherwise it returns -1, which autofitText treats as no limit.
     */
    public static int getMaxLineCount(TextView view) {
        int lines = NO_LINE_LIMIT;
        TransformationMethod method = view.getTransformationMethod();
        if(method != null && method instanceof SingleLineTransformationMethod) {
            lines = 1;
        }
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            lines = view.getMaxLines();
        }

        return lines;
    }

    /**
     * Records an outside size change as the new default in pixels. For example, 14 sp at
     * scaledDensity 3 stores 42 px. It is ignored while autofit is writing the size itself.
     */
    public void onSetTextSize(int unit, float size) {
        if(settingSize) return;

        final Context context = textView.getContext();
        final Resources r = context == null ? Resources.getSystem() : context.getResources();
        final DisplayMetrics displayMetrics = r.getDisplayMetrics();
        float textSize = TypedValue.applyDimension(unit, size, displayMetrics);
        setDefaultTextSize(textSize);
    }

    /**
     * Each text change reruns autofit, so new text is refitted from maxTextSize.
     */
    public class AutofitTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //补偿机制
            refreshAutofit(AutofitHelper.this);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * Each layout change reruns autofit, including the first layout that gives the view a nonzero
     * width.
     */
    public class LayoutChangeListener implements View.OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            //补偿机制
            refreshAutofit(AutofitHelper.this);
        }
    }

    public static void refreshAutofit(AutofitHelper autofiftHelper) {
        autofiftHelper.autofit();
    }

}
