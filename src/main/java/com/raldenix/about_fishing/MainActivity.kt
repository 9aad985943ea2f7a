package com.raldenix.about_fishing

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.raldenix.about_fishing.managers.navigation.Navigator
import com.raldenix.about_fishing.screens.SLoad

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity)
        // On a restore the fragment manager brings back the screens it had.
        if (savedInstanceState == null)
            Navigator(findViewById(R.id.main_host_fragment), supportFragmentManager).add(SLoad(), false)
    }
}
