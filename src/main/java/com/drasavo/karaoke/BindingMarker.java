package com.drasavo.karaoke;

import androidx.databinding.e_2;

/**
 * Carries the data binding build annotation.
 */
@e_2
public class BindingMarker {
}
