/*
 * Parcelable name and description of a shape, used for list rows and as the detail pane's
 * navigation key.
 */
package com.miberen.mapapp.wizard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShapeToImport(val name: String, val desc: String): Parcelable{
    override fun toString(): String {
        return "ShapeToImport(name=$name, desc=$desc)"
    }
}
