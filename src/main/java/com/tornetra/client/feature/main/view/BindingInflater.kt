package com.tornetra.client.feature.main.view

import androidx.appcompat.app.AppCompatActivity
import databinding.ActivityMainBinding

class BindingInflater(private val activity: AppCompatActivity) : () -> ActivityMainBinding {
    override fun invoke(): ActivityMainBinding =
        ActivityMainBinding.inflate(activity.layoutInflater)
}
