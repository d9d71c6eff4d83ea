/*
 * Runs the screens end to end under Robolectric: a test seeds the stored measurements with save,
 * builds a screen with start, drives its views, and follows any screen it starts with follow,
 * which fails at once on a wrong target class. Checks compare the joined texts of whole view
 * groups, so the expected strings hold every label in layout order. Dates come from daysAgo, which
 * keeps the expectations true on any run date.
 */
package com.bravirio.mybmibmr01

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.webkit.WebView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.kevalpatel2106.rulerpicker.RulerValuePicker

import java.util.concurrent.TimeUnit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private fun <T : View> CalculateActivity.view(id: Int) = findViewById<T>(id)

    @Test
    fun splashStartsMainAfterTheDelay() {
        val created = SystemClock.uptimeMillis()
        val splash = start(SplashActivity::class.java)
        // Runs fake time up to 10 ms short of 5 s after creation; no screen may have started yet.
        ShadowLooper.idleMainLooper(created + 4990 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
        // One more second must bring MainActivity, which pins the splash delay between 4990 and
        // 5990 ms after creation.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        follow(splash, MainActivity::class.java)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun firstRunSavesAndShowsTheDefaults() {
        // Nothing is stored, and MainActivity starts CalculateActivity during setup, with no
        // looper idling.
        val calc = follow(start(MainActivity::class.java), CalculateActivity::class.java)
        assertEquals(listOf("male", daysAgo(7), 1, 1, 1), saved())
        // Every text under btnSex's parent in order: 1 cm shows as 0 ft 0.39 in (1 / 2.54), 1 lb
        // as 0.45 kg, level 1 as 1-3 days / week.
        assertEquals("MALE" + daysAgo(7) + "0 Year\n0 Month\n7 Day1 cm0 ft 0.39 in1 lb0.45 kg1-3 days / weekCalculate",
            text(calc.view<View>(R.id.btnSex).parent as View))
    }

    @Test
    fun measurementsFollowTheControls() {
        save("male", 7, 1, 1, 1)
        val calc = start(CalculateActivity::class.java)
        val sex = calc.view<Button>(R.id.btnSex)
        sex.performClick()
        assertEquals("FEMALE", sex.text)
        assertEquals(R.drawable.girl_icon, shadowOf(calc.view<ImageView>(R.id.imgVwSex).drawable).createdFromResId)
        sex.performClick()
        assertEquals("MALE", sex.text)
        assertEquals(R.drawable.boy_icon, shadowOf(calc.view<ImageView>(R.id.imgVwSex).drawable).createdFromResId)

        calc.view<Button>(R.id.btnDob).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val birth = daysAgo(400).split("-").map { it.toInt() }
        // daysAgo gives day, month, year, while updateDate takes year, zero-based month, day.
        picker.updateDate(birth[2], birth[1] - 1, birth[0])
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(daysAgo(400), calc.view<Button>(R.id.btnDob).text)
        // 400 days must read as 1 year, 1 month and 5 days on any run date, that is 365 + 30 + 5.
        assertEquals("1 Year\n1 Month\n5 Day", calc.view<TextView>(R.id.txtDob).text)

        // Setting progress runs the stub picker's onProgressChanged, which reports an intermediate
        // value; no touch ends, so that report alone must update the texts.
        calc.view<RulerValuePicker>(R.id.ruler_height).progress = 180
        calc.view<RulerValuePicker>(R.id.ruler_weight).progress = 150
        // 180 cm is 70.87 in, or 5 × 12 + 10.87; 150 lb is 68.04 kg.
        assertEquals("180 cm5 ft 10.87 in150 lb68.04 kg", text(calc.view(R.id.txtCm)) + text(calc.view(R.id.txtInch)) +
            text(calc.view(R.id.txtPound)) + text(calc.view(R.id.txtKG)))
        assertEquals(5, calc.view<Spinner>(R.id.spinnerExcercise).adapter.count)
    }

    @Test
    fun calculateSavesAndListsTheResults() {
        save("female", 7, 1, 1, 1)
        val calc = start(CalculateActivity::class.java)
        calc.view<Button>(R.id.btnSex).performClick()
        // Sets the date on the button without the picker; the saved date below shows Calculate
        // takes it from this text.
        calc.view<Button>(R.id.btnDob).text = daysAgo(10950)
        calc.view<RulerValuePicker>(R.id.ruler_height).progress = 170
        calc.view<RulerValuePicker>(R.id.ruler_weight).progress = 150
        calc.view<Spinner>(R.id.spinnerExcercise).setSelection(0)
        val button = ArrayList<View>()
        // Found by its label; single() fails if no view or several carry it.
        calc.window.decorView.findViewsWithText(button, "Calculate", View.FIND_VIEWS_WITH_TEXT)
        button.single().performClick()
        assertEquals(listOf("male", daysAgo(10950), 170, 150, 0), saved())
        // BMR 1597.888 equals 10 × 68.0388 + 6.25 × 170 − 5 × 30 + 5, the calorie row is 1.2 times
        // it at level 0, and AGE is 10950 / 365.
        assertEquals(listOf("BMI23.47", "You are Healthy", "Your Ideal Weight53.62 kg  to  72.46 kg", "BMR1597.888",
            "Daily Calorie Intake1917.47 calories", "Weight68.04 Kg or  150 Pound", "Height170 cm or 5 foot 6.93 inch",
            "AGE30 Years"), rows(follow(calc, MainActivity::class.java)))
    }

    @Test
    fun resultsButtonReopensTheMeasurements() {
        save("female", 400, 170, 150, 3)
        val main = start(MainActivity::class.java)
        main.findViewById<FloatingActionButton>(R.id.float_calculate).performClick()
        val calc = follow(main, CalculateActivity::class.java)
        // The reopened form is filled from storage: 170 cm shows as 5 ft 6.93 in and level 3 as
        // 6-7 days / week.
        assertEquals("FEMALE" + daysAgo(400) + "1 Year\n1 Month\n5 Day170 cm5 ft 6.93 in150 lb68.04 kg6-7 days / weekCalculate",
            text(calc.view<View>(R.id.btnSex).parent as View))
    }

    @Test
    fun menuOpensThePrivacyPage() {
        save("male", 400, 170, 150, 1)
        for (screen in listOf(start(MainActivity::class.java), start(CalculateActivity::class.java))) {
            assertTrue(shadowOf(screen).clickMenuItem(R.id.privacy_policy))
            val page = follow(screen, PagesActivity::class.java)
            assertEquals("file:///android_asset/privacy.html",
                shadowOf(page.findViewById<WebView>(R.id.webviewPrivacy)).lastLoadedUrl)
        }
        assertTrue(RuntimeEnvironment.getApplication().assets.open("privacy.html").reader().readText().contains("Privacy"))
    }

    @Test
    fun adsShowRefreshAndBackCloses() {
        save("male", 400, 170, 150, 1)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val holder = main.get().findViewById<FrameLayout>(R.id.fl_adPlaceHolder)
        val first = holder.getChildAt(0)
        // The stub loader calls back inside loadAd, so the ad view is in place as soon as setup
        // returns.
        assertEquals(1, holder.childCount)
        assertEquals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", first.findViewById<TextView>(R.id.ad_headline).text)
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        // A minute of fake time brings a refresh; still one child but a new one, so each refresh
        // replaces the view.
        assertEquals(1, holder.childCount)
        assertNotSame(first, holder.getChildAt(0))
        assertEquals("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", holder.getChildAt(0).findViewById<TextView>(R.id.ad_headline).text)
        val refreshed = holder.getChildAt(0)
        // After destroy, another minute must leave the view untouched: refreshing stops with the
        // activity.
        main.destroy()
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertSame(refreshed, holder.getChildAt(0))

        val calc = start(CalculateActivity::class.java)
        calc.onBackPressed()
        assertTrue(calc.isFinishing)
    }
}
