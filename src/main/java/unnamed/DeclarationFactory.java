/*
 * Builds a Declaration from a non-null callback by passing it to the registry's current instance.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class DeclarationFactory {

    public static final Declaration create(Callback1 appDeclaration) {
        Intrinsics.checkNotNullParameter(appDeclaration, "appDeclaration");
        return DeclarationRegistry.instance.get().create(appDeclaration);
    }
}
