/*
 * Provides an access code input that formats up to six digits as two groups of three with a
 * three-space gap between them, and overlays a text view showing placeholder dashes for the
 * positions not yet filled. Every text change goes through the TextWatcher. It detaches itself and
 * compares the new digit count with the count stored from the previous change. It then inserts or
 * trims the gap, redraws the mask, rewrites the text and moves the cursor before reattaching. The
 * stored count in maxLength is the only state carried from one change to the next. After each
 * change the listener gets the code with spaces removed.
 */
package es.zalnetor.gconnect.platform.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import es.zalnetor.gconnect.R
import es.zalnetor.gconnect.R.id.access_code_edittext
import es.zalnetor.gconnect.R.id.access_code_textview
import es.zalnetor.gconnect.extensions.TextViewExtensionsKt
import es.zalnetor.gconnect.extensions.ViewGroupExtensionsKt

class ConnectAccessCode : FrameLayout {

    private var accessCodeListener: AccessCodeListener? = null
    /**
     * Holds the digit count recorded at the end of the previous change and starts at 0. It is
     * compared with the new count to set isDeletion; it does not limit input.
     */
    private var maxLength: Int = 0
    private var editorActionListener: TextView.OnEditorActionListener? = null

    /**
     * This handler is registered once in the constructor and forwards to whichever listener was
     * set last. It returns false when none is set, which leaves the action unconsumed.
     */
    private val editorActionHandler = object : TextView.OnEditorActionListener {
        override fun onEditorAction(textView: TextView?, i: Int, event: KeyEvent?): Boolean {
            return editorActionListener?.onEditorAction(textView, i, event) ?: false
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun afterTextChanged(editable: Editable) {
            // The steps below call setText, which would fire this watcher again and recurse. It is
            // therefore detached here and reattached before the listener is notified.
            findViewById<EditText>(access_code_edittext).removeTextChangedListener(this)

            val currentNumberLength = extractDigits(editable).length
            // Despite its name, this is true when the digit count rose above the previous count.
            // For example, typing a fourth digit gives 4 > 3.
            val isDeletion = currentNumberLength > maxLength
            // The cursor position is read before any setText call below can move it.
            // setCursorPosition works from this value.
            val currentCursorPosition = findViewById<EditText>(access_code_edittext).selectionStart

            applyGroupSpacing(editable, isDeletion)
            updateMask(currentNumberLength, isDeletion)
            formatDisplay(editable, isDeletion)
            setCursorPosition(isDeletion, currentCursorPosition)
            // Records the count for the next change's comparison.
            setMaxLength(extractDigits(editable).length)

            findViewById<EditText>(access_code_edittext).addTextChangedListener(this)

            accessCodeListener?.onAccessCodeChanged(getAccessCode())
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        ViewGroupExtensionsKt.inflateLayout(this, R.layout.access_code)

        // Both views use the same font, which keeps the mask's dashes aligned with the typed
        // characters beneath them.
        val customFont = Typeface.createFromAsset(context.assets, "fonts/RobotoMono-Regular.ttf")
        findViewById<EditText>(access_code_edittext).setTypeface(customFont)
        findViewById<EditText>(access_code_edittext).addTextChangedListener(textWatcher)
        findViewById<EditText>(access_code_edittext).setOnEditorActionListener(editorActionHandler)

        val textview = findViewById<EditText>(access_code_textview)
        textview.setTypeface(customFont)
        TextViewExtensionsKt.setHtml(textview, """<font color="#DCDCDC">---</font> <b>-</b> <font color="#DCDCDC">---</font>""")
    }

    fun setAccessCodeListener(accessCodeListener: AccessCodeListener) {
        this.accessCodeListener = accessCodeListener
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        editorActionListener = listener
    }

    /**
     * Spaces are the only characters removed, so "123   456" becomes "123456".
     */
    fun getAccessCode(): String {
        val editText = findViewById<EditText>(access_code_edittext)
        return editText?.text.toString().replace(" ", "")
    }

    private fun extractDigits(editable: Editable): String {
        return editable.toString().replace("\\D".toRegex(), "")
    }

    private fun setMaxLength(maxLength: Int) {
        this.maxLength = maxLength
    }

    /**
     * When the count grew and the text reaches three characters, three spaces are appended and the
     * cursor moves past them to 6. When the count did not grow and the text is exactly six
     * characters long (for example, "123   " after deleting the fourth digit), it is cut back to
     * "123".
     */
    private fun applyGroupSpacing(editable: Editable, isDeletion: Boolean) {
        if (isDeletion && editable.length == 3) {
            val editText = findViewById<EditText>(access_code_edittext)
            editText.setText(editable.toString() + "   ")
            editText.setSelection(6)
        } else if (!isDeletion && editable.length == 6) {
            val editText = findViewById<EditText>(access_code_edittext)
            editText.setText(editable.toString().substring(0, 3))
            findViewById<EditText>(access_code_edittext).setSelection(3)
        }
    }

    /**
     * Rebuilds the text from digits only. For example, "1234" becomes "123   4". Three digits get
     * the trailing gap only when the count grew. Counts above six are written back unformatted.
     */
    private fun formatDisplay(editable: Editable, isDeletion: Boolean) {
        var finalNumber = extractDigits(editable)
        when (finalNumber.length) {
            0 -> finalNumber = ""
            3 -> if (isDeletion) {
                finalNumber += "   "
            }
            4 -> finalNumber = finalNumber.substring(0, 3) + "   " + finalNumber.substring(3, 4)
            5 -> finalNumber = finalNumber.substring(0, 3) + "   " + finalNumber.substring(3, 5)
            6 -> finalNumber = finalNumber.substring(0, 3) + "   " + finalNumber.substring(3, 6)
            else -> {
            }
        }
        findViewById<EditText>(access_code_edittext).setText(finalNumber)
    }

    /**
     * Each typed digit replaces one placeholder dash with &nbsp;, so the remaining dashes sit over
     * the untyped positions. The bold dash marks the gap. Any count above six clears the mask.
     */
    private fun updateMask(currentNumberLength: Int, isDeletion: Boolean) {
        val currentMask = when (currentNumberLength) {

            0 -> """<font color="#DCDCDC">---</font>&nbsp;<b>-</b>&nbsp;<font color="#DCDCDC">---</font>"""

            1 -> """&nbsp;<font color="#DCDCDC">--</font>&nbsp;<b>-</b>&nbsp;<font color="#DCDCDC">---</font>"""

            2 -> """&nbsp;&nbsp;<font color="#DCDCDC">-</font>&nbsp;<b>-</b>&nbsp;<font color="#DCDCDC">---</font>"""

            3 -> """&nbsp;&nbsp;&nbsp;&nbsp;<b>-</b>&nbsp;<font color="#DCDCDC">---</font>"""

            4 -> """&nbsp;&nbsp;&nbsp;&nbsp;<b>-</b>&nbsp;&nbsp;<font color="#DCDCDC">--</font>"""

            5 -> """&nbsp;&nbsp;&nbsp;&nbsp;<b>-</b>&nbsp;&nbsp;&nbsp;<font color="#DCDCDC">-</font>"""

            6 -> """&nbsp;&nbsp;&nbsp;&nbsp;<b>-</b>&nbsp;&nbsp;&nbsp;&nbsp;"""

            else -> ""
        }

        TextViewExtensionsKt.setHtml(findViewById<EditText>(access_code_textview), currentMask)
    }

    /**
     * When the count grew, cursor positions 3 and 4 jump 3 ahead, past the gap. For example,
     * typing "4" at the end of "123" puts the cursor at 4, and it moves to 7 after "123   4".
     * Other positions up to 9 are set again unchanged.
     */
    private fun setCursorPosition(isDeletion: Boolean, currentCursorPosition: Int) {

        if (isDeletion) {
            when (currentCursorPosition) {
                0 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition)

                1 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition)

                2 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition)

                3 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition + 3)

                4 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition + 3)

                5 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition)

                6 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition)

                7 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition)

                8 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition)

                9 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition)
                else -> {
                }
            }
        } else {
            // When the count did not grow, positions 4, 5 and 6 all fall back to 3. For example,
            // deleting "4" from "123   4" leaves the cursor at 6, and it moves to 3 on the trimmed
            // "123". Positions above 9 are left untouched.
            when (currentCursorPosition) {
                0 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition)

                1 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition)

                2 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition)

                3 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition)

                4 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition - 1)

                5 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition - 2)

                6 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition - 3)

                7 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition)

                8 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition)

                9 -> findViewById<EditText>(access_code_edittext).setSelection(currentCursorPosition)
            }
        }

    }

    interface AccessCodeListener {
        fun onAccessCodeChanged(currentAccessCode: String)
    }
}
