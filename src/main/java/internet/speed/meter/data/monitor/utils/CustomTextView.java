/*
 * A TextView that can take its typeface from a font file bundled with the app, chosen by the XML
 * fontName attribute. Each constructor hands its attributes to init. The code-only constructor
 * passes null, so a view built in code keeps the default font.
 */
package internet.speed.meter.data.monitor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import internet.speed.meter.data.monitor.R;

@SuppressLint("AppCompatCustomView")
public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomTextView(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            // The fontName attribute is taken as a font file name under assets/fonts.
            String fontName = a.getString(R.styleable.CustomTextView_fontName);
            // Without fontName the view keeps its inherited typeface. createFromAsset throws a
            // RuntimeException if no such asset exists.
            if (fontName != null) {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/"+fontName);
                setTypeface(myTypeface);
            }
            // recycle returns the TypedArray to the shared pool, so it must follow the last read
            // from it.
            a.recycle();
        }
    }
}
