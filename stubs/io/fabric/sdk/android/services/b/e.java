// Stand-in for Fabric's persistence SerializationStrategy: turns an object into a string and back.
package io.fabric.sdk.android.services.b;

public interface e {
    String a(Object o);

    Object b(String s);
}
