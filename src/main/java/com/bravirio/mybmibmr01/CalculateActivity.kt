/*
 * Shows and edits a user's body measurements (sex, date of birth, height in centimetres, weight in
 * pounds, exercise level), which are kept in a private shared-preferences file. On creation it
 * reads those values, writing defaults first if none exist, and fills the views. The ruler pickers
 * update the converted height and weight text as they move. Nothing is written back until
 * calculateActivity saves the on-screen state and opens MainActivity. A banner ad loads at start,
 * and an interstitial is shown on back press if it has loaded by then.
 */
package com.bravirio.mybmibmr01

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.kevalpatel2106.rulerpicker.RulerValuePickerListener

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.abs
import kotlin.math.floor

import kotlinx.android.synthetic.main.activity_calculate.*

class CalculateActivity : MenuCommon() {
    // Set in loadValues; every later `!!` on it relies on onCreate having called loadValues first.
    var shPref: SharedPreferences? = null
    // Toggled by onSetSex, but the saved value is read from the button label, not from this field.
    var sex: String?= null
    var cal: Calendar? = null
    // Today's date parts, also used as the date picker's starting date; curMonth is zero-based as
    // in Calendar.
    var curYear: Int?  = null
    var curMonth: Int?  = null
    var curDateOfMonth: Int?  = null
    var currentDate: String? = null
    private lateinit var mInterstitialAd: InterstitialAd
    // Used both to store the date of birth and to parse dates in calcAge, so stored strings must
    // match this pattern.
    var formatDate1: SimpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
    // One-based month for currentDate, so January's index 0 becomes 1.
    var changedMonth: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calculate)
        // Runs before any ad code; it also attaches the ruler listeners.
        loadValues()
        toolbar1.setTitle("Measurements")
        setSupportActionBar(toolbar1)

        MobileAds.initialize(this) {}
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        // Loaded here but shown only in onBackPressed, and only if loading has finished by then.
        mInterstitialAd.loadAd(AdRequest.Builder().build())

        val adRequestMC = AdRequest.Builder().build()
        banner_calc1.loadAd(adRequestMC)

        banner_calc1.adListener = object: AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d("Add Failed", adError.toString())
            }
        }

    }

    // Resolves today's date, seeds defaults on first run, pushes stored values into views and
    // converters, then wires the rulers.
    private fun loadValues() {
        shPref = getSharedPreferences("bmi_bmr_values1", Context.MODE_PRIVATE)
        cal = Calendar.getInstance()
        curYear = cal!![Calendar.YEAR]
        curMonth = cal!![Calendar.MONTH]
        curDateOfMonth = cal!![Calendar.DAY_OF_MONTH]
        changedMonth = curMonth!! + 1
        currentDate = "$curDateOfMonth-$changedMonth-$curYear"
        // Moves cal back seven days, so the default date of birth is a week ago and a new user
        // sees 0 Year, 0 Month, 7 Day.
        cal!!.add(Calendar.DAY_OF_MONTH, -7)
        // A missing date_of_birth key marks a first run.
        if(!shPref!!.contains("date_of_birth")) {
            val editor: SharedPreferences.Editor = shPref!!.edit()
            editor.putString("sex", "male")
            editor.putString("date_of_birth", formatDate1.format(cal!!.time))
            editor.putInt("length", 1)
            editor.putInt("weight", 1)
            editor.putInt("excercise_level", 1)
            editor.apply()
        }
        sex = shPref!!.getString("sex", "male")
        if(sex == "male") {
            btnSex.text = "MALE"
            imgVwSex.setImageResource(R.drawable.boy_icon)
        } else {
            btnSex.text = "FEMALE"
            imgVwSex.setImageResource(R.drawable.girl_icon)
        }
        val dob = shPref!!.getString("date_of_birth", formatDate1.format(cal!!.time))
        btnDob.text = dob
        calcAge(dob!!)
        heightCalc(shPref!!.getInt("length", 1))
        ruler_height.selectValue(shPref!!.getInt("length", 1))
        weightCalc(shPref!!.getInt("weight", 1))
        ruler_weight.selectValue(shPref!!.getInt("weight", 1))
        excerciseType(shPref!!.getInt("excercise_level", 1))

        // Only intermediate changes refresh the text; the final value is read from currentValue
        // when saving.
        ruler_height.setValuePickerListener(object : RulerValuePickerListener {
            override fun onValueChange(selectedValue: Int) {  }

            override fun onIntermediateValueChange(selectedValue: Int) {
                heightCalc(selectedValue)
            }
        })

        ruler_weight.setValuePickerListener(object : RulerValuePickerListener {
            override fun onValueChange(selectedValue: Int) {  }

            override fun onIntermediateValueChange(selectedValue: Int) {
                weightCalc(selectedValue)
            }
        })
    }

    // For example, 150 lb divided by 2.20462 shows 68.04 kg.
    private fun weightCalc(pound: Int) {
        txtPound.text = "$pound lb"
        txtKG.text = "${String.format("%.2f", pound / 2.20462)} kg"
    }

    // For example, 170 cm gives 66.93 in, shown as 5 ft 6.93 in.
    private fun heightCalc(cm: Int) {
        txtCm.text = "$cm cm"
        val inch = cm / 2.54
        val remainingInch = String.format("%.2f", inch % 12)
        val feet = (inch / 12).toInt()
        txtInch.text = "$feet ft $remainingInch in"

    }

    // option is a stored index into this list, so the entries' order must stay aligned with what
    // calculateActivity saves.
    private fun excerciseType(option: Int) {
        val list: ArrayList<String> = ArrayList()
        list.add("No Excercise")
        list.add("1-3 days / week")
        list.add("3-5 days / week")
        list.add("6-7 days / week")
        list.add("Hard Excercise")
        val dataAdapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerExcercise.adapter = dataAdapter
        spinnerExcercise.setSelection(option)
    }

    // The picked date is formatted, the age is recomputed and the button label is updated; nothing
    // is saved here.
    fun ageCalc(view: View) {
        val picker = DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, DatePickerDialog.OnDateSetListener { dtPicker, year, month, dayOfMonth ->
            val calen = Calendar.getInstance()
            calen[Calendar.YEAR] = year
            // The picker's month is zero-based, which matches Calendar.MONTH.
            calen[Calendar.MONTH] = month
            calen[Calendar.DATE] = dayOfMonth
            val dt = formatDate1.format(calen.time)
            calcAge(dt)
            btnDob.text = dt},
            curYear!!, curMonth!!, curDateOfMonth!!)
        picker.show()
    }

    // Changes only the display; the choice persists through the button label read in
    // calculateActivity.
    fun onSetSex(view: View) {
        if(sex == "male") {
            sex = "female"
            btnSex.text = "FEMALE"
            imgVwSex.setImageResource(R.drawable.girl_icon)
        } else {
            sex = "male"
            btnSex.text = "MALE"
            imgVwSex.setImageResource(R.drawable.boy_icon)
        }
    }

    // Approximates the age with 365-day years and 30-day months.
    private fun calcAge(dateString: String) {
        val today: Date = formatDate1.parse(currentDate)
        val birthDate: Date = formatDate1.parse(dateString)
        // abs makes a date after today still yield a positive age.
        val difference = abs(today.time - birthDate.time)
        val differenceDates = difference / (24 * 60 * 60 * 1000)
        // Days come from the year remainder alone, for example 400 days gives 1 year, floor(35 /
        // 30) = 1 month and 35 % 30 = 5 days.
        val days = ((differenceDates % 365) % 30).toInt()
        val years = floor((differenceDates / 365.0)).toInt()
        val months = floor(((differenceDates - (years * 365)) / 30.0)).toInt()
        txtDob.text = "$years Year\n$months Month\n$days Day"
    }

    // The activity finishes whether or not the interstitial was shown.
    override fun onBackPressed() {
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.")
        }
        super.onBackPressed()
    }

    // Layout click handler that persists the current screen state, then opens MainActivity.
    fun calculateActivity(view: View) {
        val editor: SharedPreferences.Editor = shPref!!.edit()
        // The sex is taken from the button label.
        editor.putString("sex", if(btnSex.text == "MALE") "male" else  "female" )
        editor.putString("date_of_birth", btnDob.text.toString())
        editor.putInt("length", ruler_height.currentValue)
        editor.putInt("weight", ruler_weight.currentValue)
        // For an ArrayAdapter the item id equals the position, so this stores the list index that
        // excerciseType reselects.
        editor.putInt("excercise_level", spinnerExcercise.selectedItemId.toInt())
        editor.apply()
        startActivity(Intent(this, MainActivity::class.java))
    }
}
