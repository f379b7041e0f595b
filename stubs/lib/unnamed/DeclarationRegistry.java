package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the dependency-injection library's start (Koin-like, not served under these names):
 * the registry that makes a declaration from the app's callback.
 */
public class DeclarationRegistry {
    public static final AtomicReference<DeclarationRegistry> instance = new AtomicReference<>(new DeclarationRegistry());

    public Declaration create(Callback1 appDeclaration) {
        Declaration declaration = new Declaration();
        appDeclaration.invoke(declaration);
        return declaration;
    }
}

class Declaration {
}

interface Callback1 {
    void invoke(Declaration declaration);
}
