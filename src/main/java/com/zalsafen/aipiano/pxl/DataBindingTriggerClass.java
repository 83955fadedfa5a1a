package com.zalsafen.aipiano.pxl;

import androidx.databinding.BindingBuildInfo;

// Carries the data binding build info annotation
@BindingBuildInfo
public class DataBindingTriggerClass {
}
