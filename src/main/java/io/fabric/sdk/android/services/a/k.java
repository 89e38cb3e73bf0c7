/*
 * A single method takes a list of files and returns a boolean; i.a() returns one of these.
 */
package io.fabric.sdk.android.services.a;

import java.io.File;
import java.util.List;

public interface k {
   boolean a(List<File> files);
}
