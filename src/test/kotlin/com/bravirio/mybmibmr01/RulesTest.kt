/*
 * Each case stores measurements with a birth date 10950 days back, 30 years at 365 days, then
 * opens MainActivity. It reads both the bound row texts and the adapter's items, whose first image
 * follows the BMI band.
 */
package com.bravirio.mybmibmr01

import androidx.recyclerview.widget.RecyclerView

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private fun results(sex: String, cm: Int, lb: Int, level: Int = 0): Pair<List<String>, List<ItemData>> {
        save(sex, 10950, cm, lb, level)
        val main = start(MainActivity::class.java)
        return rows(main) to (main.findViewById<RecyclerView>(R.id.recVwInfo).adapter as ItemAdapter).list
    }

    @Test
    fun bmiBandsPickRowImageAndMessage() {
        for ((input, expected) in listOf(
            Triple("male", 152, 89) to Triple("BMI18.42", "Under Weight. Gain more weight", R.drawable.under_weight_boy),
            Triple("female", 170, 150) to Triple("BMI23.47", "You are Healthy", R.drawable.healthy_girl),
            Triple("male", 170, 170) to Triple("BMI26.6", "You are Over Weight.Do Excercise", R.drawable.over_weight_boy),
            Triple("female", 170, 220) to Triple("BMI34.43", "You are Obase.Consult Doctors", R.drawable.obese_girl))) {
            val (rows, items) = results(input.first, input.second, input.third)
            assertEquals(expected, Triple(rows[0], rows[1], items[0].image))
        }
    }

    @Test
    @Config(qualifiers = "de")
    fun resultsUnderADecimalCommaLocale() {
        // Under German settings the expected numbers keep a decimal point, so the results are not
        // formatted by locale.
        assertEquals(listOf("BMI23.47", "BMR1597.888", "Daily Calorie Intake1917.47 calories"),
            results("male", 170, 150).first.slice(listOf(0, 3, 4)))
    }

    @Test
    fun exerciseLevelsMultiplyTheBmr() {
        // The rows equal 1597.888 times 1.2, 1.375, 1.55, 1.725 and 1.9, rounded to at most two
        // places.
        val calories = (0..4).map { results("male", 170, 150, it).first[4] }
        assertEquals(listOf("1917.47", "2197.1", "2476.73", "2756.36", "3035.99").map { "Daily Calorie Intake$it calories" }, calories)
    }

    @Test
    fun femaleBmrAndAgeOfABirthDateAfterToday() {
        // 1431.888 is the male 1597.888 less 166.
        assertEquals("BMR1431.888", results("female", 170, 150).first[3])
        // A birth date 10 days in the future still reads as 10 days.
        save("male", -10, 1, 1, 1)
        assertEquals("0 Year\n0 Month\n10 Day", text(start(CalculateActivity::class.java).findViewById(R.id.txtDob)))
    }
}
