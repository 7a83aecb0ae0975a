package com.miberen.mapapp.views

import android.content.Context
import android.util.AttributeSet

import unnamed.CLabelBase

/**
 * specific implementation of "CLabelBase"
 */
open class CLabel constructor(context: Context, attrs: AttributeSet?) : CLabelBase(context, attrs, false)
