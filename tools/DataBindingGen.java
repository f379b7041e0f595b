/*
 * Turns data binding layouts into plain layouts and writes the Java sources that stand in for
 * their generated bindings. main empties OUT_RES, then walks IN_RES in sorted order and copies
 * each file. For files that isLayoutXml accepts, dataBindingRoot unwraps the <layout> root, and
 * main tags the view root and writes it back. Only after every file is handled does main collect
 * each kept layout's fields with collectFields and render them with bindingClass and implClass, so
 * an include can name a layout that sorts after it. camel and viewClass decide the generated
 * class, field and type names.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Does the data binding part of the Android Gradle plugin's work for a Maven build.
 *
 * Usage: java tools/DataBindingGen.java IN_RES OUT_RES OUT_JAVA
 *
 * Copies IN_RES to OUT_RES, turning every layout whose root is {@code <layout>} into a plain
 * layout (root view tagged "layout/NAME_0"), and writes the binding classes, BR, the merged
 * mapper androidx's DataBindingUtil loads, and the DataBindingComponent interface to OUT_JAVA.
 */
public class DataBindingGen {
    /**
     * Attributes are looked up and set by this namespace URI, not by whatever prefix a layout
     * binds to it.
     */
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String PKG = "com.jallenia.weather";
    static final String BINDING_PKG = PKG + ".databinding";

    /** One field of a binding: a view with an id, or an include with an id. */
    record Field(String name, String id, String type, boolean include) {}

    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: java tools/DataBindingGen.java IN_RES OUT_RES OUT_JAVA");
            System.exit(2);
        }
        Path inRes = Path.of(args[0]);
        Path outRes = Path.of(args[1]);
        Path outJava = Path.of(args[2]);
        // The output folder is emptied first because Files.copy below runs without
        // REPLACE_EXISTING and would throw on a file left by an earlier run.
        deleteTree(outRes);

        // Layout name -> its view root element, for every data binding layout.
        Map<String, Element> layouts = new TreeMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(inRes)) {
            // Sorting fixes the file order, and that order decides which variant of a layout name
            // is kept when several layout folders hold it.
            files = s.filter(Files::isRegularFile).sorted().toList();
        }
        for (Path file : files) {
            Path target = outRes.resolve(inRes.relativize(file).toString());
            Files.createDirectories(target.getParent());
            // An .xml file that is not directly inside a layout* folder, or a layout whose root is
            // not <layout>, gets null and is copied unchanged.
            Element root = isLayoutXml(inRes, file) ? dataBindingRoot(file) : null;
            if (root == null) {
                Files.copy(file, target);
                continue;
            }
            String name = file.getFileName().toString().replaceFirst("\\.xml$", "");
            // This replaces any android:tag the root view already had; e.g.
            // layout/activity_main.xml gives its root the tag layout/activity_main_0.
            root.setAttributeNS(ANDROID_NS, "android:tag", "layout/" + name + "_0");
            write(root.getOwnerDocument(), target);
            // When a name appears in several layout folders, each variant is still written
            // unwrapped, but only the first in sorted order supplies the binding's fields.
            layouts.putIfAbsent(name, root);
        }

        Path bindingDir = outJava.resolve(BINDING_PKG.replace('.', '/'));
        Files.createDirectories(bindingDir);
        for (Map.Entry<String, Element> e : layouts.entrySet()) {
            String name = e.getKey();
            List<Field> fields = new ArrayList<>();
            collectFields(e.getValue(), layouts, fields);
            // e.g. the layout item_city gives ItemCityBinding and ItemCityBindingImpl.
            String cls = camel(name, true) + "Binding";
            Files.writeString(bindingDir.resolve(cls + ".java"), bindingClass(name, cls, fields));
            Files.writeString(bindingDir.resolve(cls + "Impl.java"), implClass(cls, fields));
        }

        Path appDir = outJava.resolve(PKG.replace('.', '/'));
        Files.createDirectories(appDir);
        // BR holds only _all, since the generated bindings declare no variables.
        Files.writeString(appDir.resolve("BR.java"),
                "package " + PKG + ";\n\npublic class BR {\n  public static final int _all = 0;\n}\n");
        Path dbDir = outJava.resolve("androidx/databinding");
        Files.createDirectories(dbDir);
        // This mapper has a package-private constructor and registers a single mapper, the app
        // package's DataBinderMapperImpl, with MergedDataBinderMapper.
        Files.writeString(dbDir.resolve("DataBinderMapperImpl.java"),
                "package androidx.databinding;\n\n"
                + "public class DataBinderMapperImpl extends MergedDataBinderMapper {\n"
                + "  DataBinderMapperImpl() {\n"
                + "    addMapper(new " + PKG + ".DataBinderMapperImpl());\n"
                + "  }\n}\n");
        // databinding-runtime refers to this interface but does not ship it: AGP generates it.
        Files.writeString(dbDir.resolve("DataBindingComponent.java"),
                "package androidx.databinding;\n\npublic interface DataBindingComponent {\n}\n");
        System.out.println("DataBindingGen: " + layouts.size() + " data binding layouts");
    }

    /**
     * True only for an .xml file exactly one folder deep whose folder name starts with layout, so
     * layout-land/main.xml counts but values/strings.xml and layout/sub/x.xml do not.
     */
    static boolean isLayoutXml(Path resDir, Path file) {
        Path rel = resDir.relativize(file);
        return rel.getNameCount() == 2 && rel.getName(0).toString().startsWith("layout")
                && file.toString().endsWith(".xml");
    }

    /**
     * Parses a layout. For a data binding layout, unwraps it in place and returns the view root
     * (now the document element); returns null for any other layout.
     */
    static Element dataBindingRoot(Path file) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // The namespace-URI lookups of android:id in collectFields rely on a namespace-aware
        // parse.
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(file.toFile());
        Element layout = doc.getDocumentElement();
        if (!"layout".equals(layout.getTagName())) {
            return null;
        }
        Element view = null;
        // The view root is the first child element that is not <data>; text, comments and a
        // leading <data> block are skipped.
        for (Node n = layout.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element el && !"data".equals(el.getTagName())) {
                view = el;
                break;
            }
        }
        if (view == null) {
            throw new IllegalArgumentException(file + ": <layout> holds no view");
        }
        NamedNodeMap attrs = layout.getAttributes();
        // Namespace declarations on <layout> are copied to the view so that prefixes such as
        // android: stay declared once it becomes the document element; a prefix the view already
        // declares is left as it is.
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            if (a.getName().startsWith("xmlns:") && !view.hasAttribute(a.getName())) {
                view.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, a.getName(), a.getValue());
            }
        }
        // A document holds one document element, so <layout> is removed before the view is
        // appended in its place, and the <data> block goes with it.
        layout.removeChild(view);
        doc.removeChild(layout);
        doc.appendChild(view);
        return view;
    }

    static void write(Document doc, Path target) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        t.transform(new DOMSource(doc), new StreamResult(target.toFile()));
    }

    /** Adds a field for the element and each descendant that has an {@code @+id}. */
    static void collectFields(Element el, Map<String, Element> layouts, List<Field> fields) {
        // The DOM gives an empty string for a missing attribute, so an element without an id fails
        // the startsWith test.
        String idAttr = el.getAttributeNS(ANDROID_NS, "id");
        // Only declarations with @+id/ make fields; a view that refers to an id as @id/name gets
        // none.
        if (idAttr.startsWith("@+id/")) {
            String id = idAttr.substring("@+id/".length());
            String name = camel(id, false);
            boolean include = "include".equals(el.getTagName());
            String type;
            if (include) {
                String layout = el.getAttribute("layout").replaceFirst("^@layout/", "");
                // An include's field is typed as the included layout's binding class, which exists
                // only for layouts in the map; the map is complete here because main gathers every
                // layout first.
                if (!layouts.containsKey(layout)) {
                    throw new IllegalArgumentException("<include android:id=\"" + idAttr
                            + "\"> names " + layout + ", which is not a data binding layout");
                }
                type = camel(layout, true) + "Binding";
            } else {
                type = viewClass(el.getTagName());
            }
            // Field names stay unique: a later element whose id camel-cases to a name already
            // taken adds no field.
            if (fields.stream().noneMatch(f -> f.name().equals(name))) {
                fields.add(new Field(name, id, type, include));
            }
        }
        // Children are visited after the element itself, so the fields follow document order, and
        // that order becomes the constructor's parameter order.
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element child) {
                collectFields(child, layouts, fields);
            }
        }
    }

    /**
     * A tag with a dot is already a full class name; e.g. LinearLayout becomes
     * android.widget.LinearLayout and SurfaceView becomes android.view.SurfaceView.
     */
    static String viewClass(String tag) {
        if (tag.contains(".")) {
            return tag;
        }
        return switch (tag) {
            case "View", "ViewStub", "SurfaceView", "TextureView" -> "android.view." + tag;
            case "WebView" -> "android.webkit.WebView";
            default -> "android.widget." + tag;
        };
    }

    /** "fragment_future_15_days" -> "FragmentFuture15Days" (upper) or "fragmentFuture15Days". */
    static String camel(String s, boolean upperFirst) {
        // e.g. tv_city__name with upperFirst false splits into tv, city, an empty part that is
        // skipped, and name, giving tvCityName.
        StringBuilder b = new StringBuilder();
        for (String part : s.split("_")) {
            if (part.isEmpty()) {
                continue;
            }
            // Every part but the first gets a capital; with upperFirst false the first keeps its
            // own case, so Title_bar gives TitleBar either way.
            boolean up = upperFirst || b.length() > 0;
            b.append(up ? Character.toUpperCase(part.charAt(0)) : part.charAt(0))
                    .append(part.substring(1));
        }
        return b.toString();
    }

    /**
     * Renders the abstract binding: one public final field per Field, a constructor that takes
     * them in list order, and inflate and bind methods that pass this layout's R.layout id to
     * ViewDataBinding.
     */
    static String bindingClass(String layout, String cls, List<Field> fields) {
        StringBuilder b = new StringBuilder();
        b.append("package ").append(BINDING_PKG).append(";\n\n")
                .append("import android.view.LayoutInflater;\n")
                .append("import android.view.View;\n")
                .append("import android.view.ViewGroup;\n")
                .append("import androidx.annotation.NonNull;\n")
                .append("import androidx.annotation.Nullable;\n")
                .append("import androidx.databinding.DataBindingUtil;\n")
                .append("import androidx.databinding.ViewDataBinding;\n")
                .append("import ").append(PKG).append(".R;\n\n")
                .append("public abstract class ").append(cls).append(" extends ViewDataBinding {\n");
        for (Field f : fields) {
            b.append("  @NonNull\n  public final ").append(f.type()).append(' ').append(f.name()).append(";\n\n");
        }
        // This parameter order must match the arguments implClass passes to super; both walk the
        // same fields list.
        b.append("  protected ").append(cls)
                .append("(Object _bindingComponent, View _root, int _localFieldCount");
        for (Field f : fields) {
            b.append(",\n      ").append(f.type()).append(' ').append(f.name());
        }
        b.append(") {\n    super(_bindingComponent, _root, _localFieldCount);\n");
        for (Field f : fields) {
            b.append("    this.").append(f.name()).append(" = ").append(f.name()).append(";\n");
        }
        b.append("  }\n\n")
                .append("  @NonNull\n  public static ").append(cls)
                .append(" inflate(@NonNull LayoutInflater inflater) {\n")
                .append("    return inflate(inflater, null, false);\n  }\n\n")
                .append("  @NonNull\n  public static ").append(cls)
                .append(" inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {\n")
                .append("    return ViewDataBinding.inflateInternal(inflater, R.layout.").append(layout)
                .append(", root, attachToRoot, DataBindingUtil.getDefaultComponent());\n  }\n\n")
                .append("  @NonNull\n  public static ").append(cls).append(" bind(@NonNull View view) {\n")
                .append("    return (").append(cls).append(") ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.")
                .append(layout).append(");\n  }\n}\n");
        return b.toString();
    }

    /**
     * Renders the concrete subclass that fills every field from the root view; it has no variables
     * and no binding expressions to run.
     */
    static String implClass(String cls, List<Field> fields) {
        StringBuilder b = new StringBuilder();
        b.append("package ").append(BINDING_PKG).append(";\n\n")
                .append("import android.view.View;\n")
                .append("import androidx.annotation.NonNull;\n")
                .append("import androidx.annotation.Nullable;\n")
                .append("import androidx.databinding.DataBindingComponent;\n")
                .append("import ").append(PKG).append(".R;\n\n")
                .append("public class ").append(cls).append("Impl extends ").append(cls).append(" {\n")
                .append("  public ").append(cls)
                .append("Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {\n")
                .append("    super(bindingComponent, root, 0");
        // After a local field count of 0, each field is looked up under root by its id, in the
        // same order as the constructor's parameters.
        for (Field f : fields) {
            b.append(",\n        ");
            if (f.include()) {
                // An include is given as the included binding's bind of the view found under its
                // id, so the field holds a nested binding, not a view.
                b.append(f.type()).append(".bind(root.findViewById(R.id.").append(f.id()).append("))");
            } else {
                b.append('(').append(f.type()).append(") root.findViewById(R.id.").append(f.id()).append(')');
            }
        }
        // The overrides that follow accept no variable, report nothing pending and ignore field
        // changes.
        b.append(");\n    setRootTag(root);\n  }\n\n")
                .append("  @Override\n  public boolean setVariable(int variableId, @Nullable Object variable) {\n")
                .append("    return false;\n  }\n\n")
                .append("  @Override\n  public boolean hasPendingBindings() {\n    return false;\n  }\n\n")
                .append("  @Override\n  public void invalidateAll() {\n  }\n\n")
                .append("  @Override\n  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {\n")
                .append("    return false;\n  }\n\n")
                .append("  @Override\n  protected void executeBindings() {\n  }\n}\n");
        return b.toString();
    }

    static void deleteTree(Path dir) throws IOException {
        // A missing folder is not an error, so the first run needs no existing OUT_RES.
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts every file before the folder that holds it, since
            // Files.delete fails on a folder that is not empty.
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) {
                Files.delete(p);
            }
        }
    }
}
