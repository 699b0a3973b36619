package com.drasavo.karaoke;

import androidx.databinding.BindingBuildInfo;

/**
 * Carries the data binding build annotation.
 */
@BindingBuildInfo
public class BindingMarker {
}
