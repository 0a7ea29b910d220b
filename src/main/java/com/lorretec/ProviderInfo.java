package com.lorretec;

/** One provider entry of a ModuleDescriptor; it declares nothing of its own. */
public class ProviderInfo {
}
