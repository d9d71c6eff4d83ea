/*
 * save writes the preference file and keys the app reads, so a test can seed measurements before
 * start builds a screen. saved reads them back, giving null, 0 or -1 where a key is absent. follow
 * builds the screen another one asked for from that very intent. texts walks a view tree
 * depth-first, and text and rows join its output into compared strings.
 */
package com.bravirio.mybmibmr01

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test helpers: the app's saved measurements, the screens it starts, and what they show. */

fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("bmi_bmr_values1", Context.MODE_PRIVATE)

fun daysAgo(days: Int): String {
    val cal = Calendar.getInstance()
    cal.add(Calendar.DAY_OF_MONTH, -days)
    // Locale.US keeps the digits fixed under other locale settings; a negative count gives a
    // future date.
    return SimpleDateFormat("dd-MM-yyyy", Locale.US).format(cal.time)
}

fun save(sex: String, birthDaysAgo: Int, cm: Int, lb: Int, level: Int) {
    // commit writes before returning, so the values are in place before a screen reads them.
    prefs().edit().putString("sex", sex).putString("date_of_birth", daysAgo(birthDaysAgo))
        .putInt("length", cm).putInt("weight", lb).putInt("excercise_level", level).commit()
}

fun saved() = prefs().let {
    listOf(it.getString("sex", null), it.getString("date_of_birth", null), it.getInt("length", 0),
        it.getInt("weight", 0), it.getInt("excercise_level", -1))
}

fun <T : Activity> start(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

/** Starts the activity that [from] asked for, as the system would, after checking its class. */
fun <T : Activity> follow(from: Activity, type: Class<T>): T {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(type.name, intent.component!!.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** The texts of the view's TextViews, in layout order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun text(view: View) = texts(view).joinToString("")

/** Each row of the results list, bound by the app's adapter. */
fun rows(main: MainActivity): List<String> {
    val list = main.findViewById<RecyclerView>(R.id.recVwInfo)
    val adapter = list.adapter!!
    return (0 until adapter.itemCount).map {
        // A holder is made and bound for every position, so rows are read even if the list laid
        // none of them out.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(it))
        adapter.bindViewHolder(holder, it)
        text(holder.itemView)
    }
}
