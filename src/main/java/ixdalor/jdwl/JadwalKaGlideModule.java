package ixdalor.jdwl;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide's annotation processor generate ixdalor.jdwl.GlideApp, which the screens load their
 * pictures with. Java on purpose: the build runs the processor over this file before kotlinc.
 */
@GlideModule
public final class JadwalKaGlideModule extends AppGlideModule {
}
