/*
 * Lets the user pick an integer within a range, either by typing it or with the decrease and
 * increase buttons. minVal, maxVal and value guard each other: a bound that would cross the other
 * bound is ignored, a narrowed bound pulls value inside it, and value rejects anything outside the
 * bounds or equal to itself. Accepted values are written back to the text field, refresh the
 * buttons and reach valueChangedListener, and typed text flows through the same setter.
 */
package com.miberen.mapapp.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout

import androidx.core.widget.addTextChangedListener

import com.miberen.germany.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import unnamed.IntCallback

/**
 * A view to select an Integer value.
 */
class NumberEditView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, NO_FLAGS) {

    /**
     * While this is true, the three setters only store the number, because editText and the
     * buttons are not yet assigned when the XML attributes are read.
     */
    private var initializing: Boolean = false

    private val editText: TextInputEditText
    private val increaseButton: ImageButton
    private val decreaseButton: ImageButton

    var hintText: String? = null

    var valueChangedListener: IntCallback? = null

    var minVal: Int = 0
        set(minVal) {
            if (initializing) {
                field = minVal
                return
            }
            // With maxVal 100, setting minVal to 120 is ignored; setting it to 60 while value is
            // 50 moves value to 60 and notifies the listener.
            if (minVal > this.maxVal) return
            field = minVal
            val value = this.value
            if (value < minVal) {
                this.value = minVal
            }
            updateHint()
        }

    var maxVal: Int = 100
        set(maxVal) {
            if (initializing) {
                field = maxVal
                return
            }
            if (maxVal < this.minVal) return
            field = maxVal
            val value = this.value
            if (value > maxVal) {
                this.value = maxVal
            }
            updateHint()
        }

    var value: Int = 50
        set(value) {
            if (initializing) {
                field = value
                return
            }
            val minVal = this.minVal
            if (value > this.maxVal) return
            if (value < minVal) return
            // Skipping equal values ends the round trip in which setText below fires the text
            // listener, and that listener sets the same value again.
            if (this.value == value) return

            field = value
            editText.setText(value.toString())
            updateButtons()
            valueChangedListener?.accept(value)
        }

    init {
        if (attrs != null) {
            initializing = true

            val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NumberEditView)
            // Because the setters only store values while initializing, the XML bounds and value
            // are not checked against each other here.
            if (typedArray.hasValue(3)) {
                minVal = typedArray.getInt(3, minVal)
            }
            if (typedArray.hasValue(2)) {
                maxVal = typedArray.getInt(2, maxVal)
            }
            if (typedArray.hasValue(0)) {
                value = typedArray.getInt(0, value)
            }
            if (typedArray.hasValue(1)) {
                hintText = typedArray.getString(1)
            }
            typedArray.recycle()

            initializing = false
        }
        orientation = HORIZONTAL

        View.inflate(getContext(), R.layout.edit_number, this)
        val textInputLayout = findViewById<TextInputLayout>(R.id.textInputLayout)
        editText = findViewById(R.id.etNumber)

        decreaseButton = findViewById(R.id.btDecrease)
        increaseButton = findViewById(R.id.btIncrease)
        decreaseButton.setOnClickListener {
            value--
        }
        increaseButton.setOnClickListener {
            value++
        }
        editText.addTextChangedListener {
            // Empty or non-numeric text sets value to minVal; a number outside the range is
            // ignored by the setter, so value stays unchanged.
            value = it.toString().toIntOrNull() ?: minVal
        }

        if (hintText != null) {
            textInputLayout.hint = hintText
        }
        updateHint()
        editText.setText(value.toString())
    }

    private fun updateButtons() {
        decreaseButton.isEnabled = value > minVal
        increaseButton.isEnabled = value < maxVal
    }

    /**
     * Builds a range hint such as "0..100", or "h (0..100)" when the hint text is h; blank hint
     * text counts as none.
     */
    private fun updateHint() {
        val sb = StringBuilder()
        if (hintText.isNullOrBlank().not()) {
            sb.append(hintText)
            sb.append(" ")
            sb.append("($minVal..$maxVal)")
        } else {
            sb.append("$minVal..$maxVal")
        }
        editText.hint = sb.toString()
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
