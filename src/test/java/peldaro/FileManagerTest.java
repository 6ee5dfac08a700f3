/*
 * Writes network text into a temporary file and checks that FileManager.readFile returns null for
 * a tag line with too few tags or a repeated tag, for a left-hand side defined twice, and for an
 * equation line without an equals sign.
 */
package peldaro;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileManagerTest {
    @TempDir
    Path dir;

    private BooleanNetwork read(String text) throws IOException {
        Path file = dir.resolve("net.bn");
        Files.writeString(file, text);
        return FileManager.readFile(file.toString());
    }

    @Test
    void tagLinesWithAWrongCountOrADuplicateAreRejected() throws IOException {
        assertNull(read("3\n%E a b\nxa\nxb\nxa\n"));
        assertNull(read("3\n%E a b a\nxa\nxb\nxa\n"));
        assertNull(read("a = b\nb = a\na = a\n"));
        // Numeric tag "1" comes back as "x1", while "b" and "c" are kept as they are.
        assertEquals(List.of("x1", "b", "c"), FileManager.getValidTags("1 b c", 3));
    }

    @Test
    void format2LineWithoutEqualsIsRejected() throws IOException {
        assertNull(read("a = b\nb\n"));
    }
}
