/*
 * Reads in.jar entry by entry and writes each entry under its own name to out.jar. Only class
 * files are rewritten, through ASM's ClassRemapper.
 */
import java.io.*;
import java.util.jar.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Copies a jar built against kotlin-compiler-embeddable, whose IntelliJ classes sit under
 * org/jetbrains/kotlin/com/intellij/, rewriting those references to com/intellij/ as found in
 * kotlin-compiler, which kotlin-maven-plugin loads. Usage: Remap in.jar out.jar
 */
public class Remap {
    static final String SHADED = "org/jetbrains/kotlin/com/intellij/";

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                // Drops the 21-character org/jetbrains/kotlin/ prefix, so
                // org/jetbrains/kotlin/com/intellij/psi/PsiElement becomes
                // com/intellij/psi/PsiElement; other names pass unchanged.
                return name.startsWith(SHADED) ? name.substring("org/jetbrains/kotlin/".length()) : name;
            }
        };
        try (JarInputStream in = new JarInputStream(new FileInputStream(args[0]));
             JarOutputStream out = new JarOutputStream(new FileOutputStream(args[1]))) {
            for (JarEntry entry; (entry = in.getNextJarEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                if (entry.getName().endsWith(".class")) {
                    // With flags 0, frames and max values are copied from the reader; they stay
                    // valid because only names change.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // A fresh entry, so the read entry's size and CRC, which need not match the
                // rewritten bytes, aren't carried over.
                out.putNextEntry(new JarEntry(entry.getName()));
                out.write(bytes);
            }
        }
    }
}
