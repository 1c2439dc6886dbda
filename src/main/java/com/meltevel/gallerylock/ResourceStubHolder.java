/*
 * An empty public final class with no fields, methods or state.
 */
package com.meltevel.gallerylock;

public final class ResourceStubHolder {

}
