/*
 * Holds the launch extras that StubActivity saves on first creation, exposed as a StateFlow so
 * late collectors still get the latest value, and a close signal that StubActivity answers by
 * finishing.
 */
package com.jallenia.weather.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StubViewModel : ViewModel() {

    /**
     * This flow has no replay or buffer, so a close() made while nothing is collecting is dropped.
     */
    private val _closeFlow = MutableSharedFlow<String>()
    val closeFlow: SharedFlow<String> = _closeFlow.asSharedFlow()

    private val _initArgsFlow = MutableStateFlow<Bundle?>(null)
    val initArgsFlow: StateFlow<Bundle?> = _initArgsFlow.asStateFlow()

    fun saveInitArgs(args: Bundle?) {
        viewModelScope.launch {
            _initArgsFlow.emit(args)
        }
    }

    fun close() {
        viewModelScope.launch { _closeFlow.emit("") }
    }
}
