/*
 * Reads a stored profile from the "bmi_bmr_values1" preferences: sex, date of birth, length in
 * centimetres, weight in pounds and exercise level. From it the code computes BMI, BMR, daily
 * calories, an ideal weight range and age, and shows them as ItemData rows in a RecyclerView. If
 * no date of birth is stored, onCreate only opens CalculateActivity. Otherwise it starts Mobile
 * Ads, loads a native ad, schedules a refresh every minute, builds the list and wires the floating
 * button to CalculateActivity. recyclerActivity must set cal before calcAge reads it. refreshAd
 * and onDestroy share nativeAd and handler, so each replaced ad is destroyed and the refresh loop
 * stops with the activity.
 */
package com.bravirio.mybmibmr01

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import kotlin.math.abs
import kotlin.math.pow

class MainActivity : MenuCommon() {

    private var mInterstitialAd: InterstitialAd? = null

    var shPref: SharedPreferences? = null
    var cal: Calendar? = null
     /**
      * calcAge uses this one pattern both to parse the stored date of birth and to rebuild today's
      * date, and recyclerActivity uses it to format the default birth date. A stored date in any
      * other layout makes parse throw a ParseException.
      */
     var formatDate1: SimpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)

    private var nativeAd: UnifiedNativeAd? = null
    private val handler = Handler()

    /**
     * These row types go into the first ItemData argument. SINGLE_LINE is used by bodyType,
     * SINGLE_VALUE by the weight, height and ideal-weight rows, and SINGLE_DESCRIPTION by the
     * rest.
     */
    companion object {
        const val SINGLE_LINE = 1
        const val SINGLE_VALUE = 2
        const val SINGLE_DESCRIPTION = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<Toolbar>(R.id.toolbar1).setTitle("Values")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar1))

        val pref1 = getSharedPreferences("bmi_bmr_values1", Context.MODE_PRIVATE)


        // Without a stored date of birth nothing below runs, so no ads, no refresh loop and no
        // list are set up in this onCreate.
        if (!pref1.contains("date_of_birth"))
        {
            val i = Intent(this, CalculateActivity::class.java)
            startActivity(i)
        }

        else
        {


        // The ad SDK is initialised before the first refreshAd call, and the initialisation
        // callback is left empty.
        MobileAds.initialize(this) {}
        // Refresh the ad every minute

            refreshAd()
         // The runnable reposts itself after each run, so a new native ad loads every 60 seconds
         // until onDestroy removes it from the handler.
         handler.postDelayed(object: Runnable {
         override
        fun run() {
            refreshAd()
            handler.postDelayed(this, 60000)
         }
         }, 60000)

        // Builds the list once, from the values stored at this moment.
        recyclerActivity()





        findViewById<FloatingActionButton>(R.id.float_calculate).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@MainActivity,CalculateActivity::class.java)
                startActivity(intent)
            }
        })


    }}
    private fun recyclerActivity()
    {
        cal = Calendar.getInstance()
        // Retrieving Data

         shPref = getSharedPreferences("bmi_bmr_values1", Context.MODE_PRIVATE)
        // A missing sex reads as "male". A missing birth date defaults to today's date, so calcAge
        // returns 0.
        var sexBMR = shPref!!.getString("sex","male")
        var dobBMR = shPref!!.getString("date_of_birth",formatDate1.format(cal!!.time))
        var ageBMR = calcAge(dobBMR!!)

        // A missing length or weight defaults to 1, which gives a very small height or weight
        // rather than an error.
        var heightBMR = shPref!!.getInt("length",1)
        // Stored length is in centimetres. heightMeter is in metres, and heightInch holds
        // inches; feet come later by dividing by 12. For example, 170 cm gives 1.70 m and 66.93
        // in, shown as "5 foot 6.93 inch".
        var heightMeter = heightBMR.toDouble()/100
        var heightInch = heightBMR.toDouble()/2.54

        var weightBMR = shPref!!.getInt("weight",1)
        // The stored weight is treated as pounds. For example, 154 becomes 69.85 kg.
        var weightKiloGram = weightBMR.toDouble()*0.453592

        var exercise = shPref!!.getInt("excercise_level",1)

        // BMR Calculation
        var bmrCalc =  if(sexBMR.equals("male")) {
            (10 * weightKiloGram + 6.25 * heightBMR.toDouble() - 5 * ageBMR + 5)
        } else {
            (10 * weightKiloGram + 6.25 * heightBMR.toDouble() - 5 * ageBMR - 161)
        }
        val bmr = String.format(Locale.US, "%.3f", bmrCalc).toDouble()

        // BMI Calculation
        val bmi = String.format(Locale.US, "%.2f", 1.3 * weightKiloGram / heightMeter.pow(2.5)).toDouble()


        // The bmi above is 1.3 times kg divided by metres to the power 2.5, rounded to two places.
        // For example, 69.85 kg at 1.70 m gives 90.81 / 3.768 = 24.10. Rows are added in the order
        // they are displayed.
        val items = ArrayList<ItemData>()

        // BMI Row Added
        
        items.add(calcBMIRow(sexBMR!!, bmi))
        
        // Body Type Row Added

        items.add(bodyType(bmi))

        // Ideal Weight Row Added

        items.add(idealWeight(bmi,heightBMR.toDouble(), sexBMR))

        // BMR Row Added

        items.add(ItemData(SINGLE_DESCRIPTION, if(sexBMR.equals("male"))R.drawable.boy_icon else R.drawable.girl_icon, "M", "B", "R", "","","",bmr.toString(),"","","","",""))

        // Calorie Intake per day Row Added

        items.add(calcCalorieRow(bmr, exercise, sexBMR))

        // Weight Row Added

        val wString =  String.format("%.2f",weightKiloGram)
        // wString uses the default locale because it is only shown and never parsed back.
        items.add(ItemData(SINGLE_VALUE,if(sexBMR.equals("male"))R.drawable.weight_boy else R.drawable.weight_girl,"","","Weight","","","","","",(wString + " Kg or "), " " + weightBMR + " Pound","",""))

        // Height Row Added

        items.add(ItemData(SINGLE_VALUE,if(sexBMR.equals("male")) R.drawable.scale_boy else R.drawable.scale_girl,"","", "Height","","","","","",(heightBMR.toString() + " cm or "),(((heightInch/12).toInt().toString() + " foot " + (String.format("%.2f",heightInch%12) + " inch"))),"",""))

        // Age Row Added

        items.add(ItemData(SINGLE_DESCRIPTION, if(sexBMR.equals("male"))R.drawable.boy_icon else R.drawable.girl_icon, "G", "A", "E", "","","",ageBMR.toInt().toString() + " Years","","","","",""))

        // ItemAdapter receives the finished list, and the same RecyclerView gets a vertical
        // LinearLayoutManager before the adapter.
        val adapter = ItemAdapter(this, items)
        findViewById<RecyclerView>(R.id.recVwInfo).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.recVwInfo).setAdapter(adapter)


    }
    // Calorie Calculation

    private fun calcCalorieRow(bmr:Double, exercise:Int, sex: String):ItemData {
        var calories: Double? = null
        // Only levels 0 to 4 have a multiplier. Any other level leaves calories null, so the value
        // text becomes "null". For example, a BMR of 1597.9 at level 0 gives 1917.48.
        when(exercise) {
            0-> calories = String.format(Locale.US, "%.2f", 1.2 * bmr).toDouble()
            1-> calories = String.format(Locale.US, "%.2f", 1.375 * bmr).toDouble()
            2-> calories = String.format(Locale.US, "%.2f", 1.55 * bmr).toDouble()
            3-> calories = String.format(Locale.US, "%.2f", 1.725 * bmr).toDouble()
            4-> calories = String.format(Locale.US, "%.2f", 1.9 * bmr).toDouble()
        }
        // The calorie text goes in the seventh argument, with the " calories" unit in the ninth.
        return ItemData(SINGLE_DESCRIPTION, if (sex.equals("male")) R.drawable.healthy_boy else R.drawable.healthy_girl,
            " Calorie ", "Daily", "", "Intake", calories.toString(), "", " calories", "", "", "", "", "")

    }

    // BMI Calculation

    private fun calcBMIRow(sex: String,bmi:Double):ItemData {
        // The bands are below 18.5, 18.5 up to 25, 25 up to 30, and everything else, which
        // includes infinite values. Each band moves "I" and the bmi text to different argument
        // slots, so the band is carried by which slot is filled. For 24.10 the healthy branch puts
        // the value in the ninth slot.
        if(bmi < 18.5)
        {
            return ItemData(SINGLE_DESCRIPTION, if(sex.equals("male"))R.drawable.under_weight_boy else R.drawable.under_weight_girl,"M","B", "I","",bmi.toString(),"","","","","","","")
        }
        else if(bmi >=18.5 && bmi < 25)
        {
            return ItemData(SINGLE_DESCRIPTION, if(sex.equals("male"))R.drawable.healthy_boy else R.drawable.healthy_girl,"M","B", "","I","","",bmi.toString(),"","","","","")
        }
        else if(bmi>=25 && bmi<30)
        {
            return ItemData(SINGLE_DESCRIPTION, if(sex.equals("male"))R.drawable.over_weight_boy else R.drawable.over_weight_girl,"M","B", "I","","","","","",bmi.toString(),"","","")
        }
        else
        {
            return ItemData(SINGLE_DESCRIPTION, if(sex.equals("male"))R.drawable.obese_boy else R.drawable.obese_girl,"M","B", "","I","","","","","","",bmi.toString(),"")
        }

    }
    // Ideal Weight Calculation

    private fun idealWeight(bmi:Double,heightCm:Double,sex:String):ItemData {

        // Calculation of Ideal Weight

        val wLower = String.format("%.2f",(heightCm/100).pow(2.5) * 18.5 / 1.3)
        // Together with wLower, this inverts the BMI formula at the 18.5 and 25 limits, as metres
        // to the power 2.5 times the limit divided by 1.3. For 170 cm, 3.768 × 18.5 / 1.3 gives
        // 53.62 kg and 3.768 × 25 / 1.3 gives 72.46 kg.
        val wHigher = String.format("%.2f",(heightCm/100).pow(2.5) * 25.0 / 1.3)

        // Both limits are formatted with the default locale and shown as two value parts on one
        // SINGLE_VALUE row.
        return ItemData(SINGLE_VALUE,if(sex.equals("male"))R.drawable.weight_boy else R.drawable.weight_girl,"","","Your Ideal Weight","","","","","",wLower + " kg  to ", " " + wHigher + " kg", "","")

    }

    // Calculation of Body Type

    private fun bodyType(bmi:Double):ItemData
    {
        // The bands match calcBMIRow. Each message goes in a different one of the third to sixth
        // arguments, and the icon is 0.
        when {
            bmi < 18.5-> return ItemData(SINGLE_LINE, 0,"Under Weight. Gain more weight" ,"","","", "","", "","","","","","")
            bmi >=18.5 && bmi < 25-> return  ItemData(SINGLE_LINE, 0,"","You are Healthy","","","","","","","","","","")
            bmi >=25 && bmi < 30-> return  ItemData(SINGLE_LINE, 0,"","","You are Over Weight.Do Excercise","","","","","","","","","")
       else-> return  ItemData(SINGLE_LINE, 0,"","","","You are Obase.Consult Doctors","","","","","","","","")

        }}


    // Age Calculation

    private fun calcAge( dateString:String):Float {
        // cal must already hold the current time, which recyclerActivity sets before calling this.
        val year = cal!!.get(Calendar.YEAR)
        val month = cal!!.get(Calendar.MONTH) + 1
        val day = cal!!.get(Calendar.DAY_OF_MONTH)
        // Rebuilding today from day, month and year through formatDate1 gives midnight, so both
        // dates carry no time of day.
        var today = formatDate1.parse(day.toString() + "-" + month + "-" + year)
        var birthDate = formatDate1.parse(dateString)
        // Integer division of the millisecond gap gives whole days. abs makes a birth date in the
        // future count the same as one in the past.
        var daysBetween = abs(today.time - birthDate.time) / (24 * 60 * 60 * 1000)
        // The day count is divided by 365, so 10950 days gives 30.0. The age row later truncates
        // with toInt.
        return ((daysBetween.toDouble()) / 365).toFloat()
    }

    /**
     * Populates a [UnifiedNativeAdView] object with data from a given
     * [UnifiedNativeAd].
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView the view to be populated
     */
    private fun populateUnifiedNativeAdView(
        nativeAd: UnifiedNativeAd,
        adView: UnifiedNativeAdView)
    {
        // Set the media view.
        adView.mediaView = adView.findViewById(R.id.ad_media)

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        (adView.headlineView as TextView).text = nativeAd.headline
        // Headline and media are set without a null check. Only the assets below are treated as
        // optional.
        adView.mediaView.setMediaContent(nativeAd.mediaContent)

        // Hide the optional assets that the ad doesn't provide.
        if (nativeAd.body == null) {
            // INVISIBLE hides the body but keeps its space in the layout.
            adView.bodyView.visibility = View.INVISIBLE
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }

        // The icon uses GONE, so unlike the other optional assets it gives up its layout space
        // when missing.
        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(
                nativeAd.icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }

        if (nativeAd.price == null) {
            adView.priceView.visibility = View.INVISIBLE
        } else {
            adView.priceView.visibility = View.VISIBLE
            (adView.priceView as TextView).text = nativeAd.price
        }

        if (nativeAd.store == null) {
            adView.storeView.visibility = View.INVISIBLE
        } else {
            adView.storeView.visibility = View.VISIBLE
            (adView.storeView as TextView).text = nativeAd.store
        }

        if (nativeAd.starRating == null) {
            adView.starRatingView.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating.toFloat()
            adView.starRatingView.visibility = View.VISIBLE
        }

        if (nativeAd.advertiser == null) {
            adView.advertiserView.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = nativeAd.advertiser
            adView.advertiserView.visibility = View.VISIBLE
        }

        // Register the populated view with the ad.
        adView.setNativeAd(nativeAd)

        // Get the video controller for the ad.
        nativeAd.videoController
    }

    private fun refreshAd() {
        // Each call builds a new loader. The periodic runnable in onCreate calls this every 60
        // seconds.
        val builder = AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")

        // This callback runs for each loaded ad. It destroys the previous nativeAd, keeps the new
        // one, then inflates and fills a fresh native_advanced view.
        builder.forUnifiedNativeAd { unifiedNativeAd ->
            // Destroy the previous ad before replacing it.

            if (nativeAd != null) {
                nativeAd!!.destroy()
            }
            nativeAd = unifiedNativeAd
            val adContainer = findViewById<FrameLayout>(R.id.fl_adPlaceHolder)
            val adView = layoutInflater
                .inflate(R.layout.native_advanced, null) as UnifiedNativeAdView
            populateUnifiedNativeAdView(unifiedNativeAd, adView)
            // Clearing the container first means it holds only the newest ad view.
            adContainer.removeAllViews()
            adContainer.addView(adView)
            }

            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                }
            }).build()

            // A failed load reaches the empty onAdFailedToLoad, so the previous ad stays on screen
            // until a later refresh succeeds.
            adLoader.loadAd(AdRequest.Builder().build())
        }

        override fun onDestroy()
        {
            // Destroys the ad still on screen and drops every pending callback, including the
            // self-reposting refresh runnable, before the activity goes away.
            nativeAd?.destroy()
            handler.removeCallbacksAndMessages(null)
            super.onDestroy()
        }
    }
