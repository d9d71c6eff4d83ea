/*
 * Shows a full-screen animated splash screen, then opens MainActivity after five seconds and
 * finishes itself. The main-thread handler field links onCreate, which posts the delayed start, to
 * onDestroy, which cancels it.
 */
package com.bravirio.mybmibmr01

import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

class SplashActivity : AppCompatActivity() {
    /**
     * Shared by onCreate and onDestroy so the pending start can be removed.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // API 30 and up hides the status bar through the insets controller; older versions fall
        // back to the full-screen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController!!.hide(WindowInsets.Type.statusBars()
            )
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        var splash: ConstraintLayout = findViewById(R.id.splash1)
        // The splash1 background must be an AnimationDrawable, or this cast throws.
        val backgoundAnimation = splash.background as AnimationDrawable
        // Frames fade in over 1000 ms and out over 1500 ms, so neighbouring frames cross-fade.
        backgoundAnimation.setEnterFadeDuration(1000)
        backgoundAnimation.setExitFadeDuration(1500)
        backgoundAnimation.start()

        val topAnim1: Animation = AnimationUtils.loadAnimation(this, R.anim.top_anim1)
        val topAnim2: Animation = AnimationUtils.loadAnimation(this, R.anim.top_anim2)
        val bottomAnim1: Animation = AnimationUtils.loadAnimation(this, R.anim.bottom_anim1)
        val bottomAnim2: Animation = AnimationUtils.loadAnimation(this, R.anim.bottom_anim2)

        val imageScreen : ImageView = findViewById(R.id.imageViewScreen)
        // topAnim1 is also given to txtCompany below; both views share one Animation object, so
        // they move in step.
        imageScreen.animation = topAnim1

        val txtName : TextView = findViewById(R.id.txtName)
        txtName.animation = bottomAnim1

        val vwLogo : ImageView = findViewById(R.id.imgVwLogo)
        vwLogo.animation = topAnim2

        val txtCompany : TextView = findViewById(R.id.txtCompany)
        txtCompany.animation = topAnim1

        val txtTagLine : TextView = findViewById(R.id.txtTagLine)
        txtTagLine.animation = bottomAnim2

        // Open the main screen after the splash delay
        handler.postDelayed({
            val intent = Intent(this@SplashActivity, MainActivity::class.java)
            startActivity(intent)
            // finish removes the splash from the back stack, so Back from MainActivity does not
            // return here.
            finish()
        }, 5000)
    }

    override fun onDestroy() {
        // Leaving the splash early cancels the pending start of the main screen.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
