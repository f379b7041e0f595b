/*
 * Immutable service entry pairing a type code and an icon value with display text.
 */
package com.jallenia.weather.melancholic.entity

data class ServiceFuncEntity (
    val type:Int,
    val icon:Int,
    val content:String
    )
