package com.jallenia.weather.ui

import androidx.fragment.app.Fragment

// Falls back to an empty Fragment when the class cannot be instantiated.
fun String.toFragment(): Fragment = try {
    // Needs a no-argument constructor and a Fragment subclass.
    Class.forName(this).getDeclaredConstructor().newInstance() as Fragment
} catch (e: Exception) {
    Fragment()
}
