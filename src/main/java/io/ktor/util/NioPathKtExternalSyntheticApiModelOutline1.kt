/*
 * Gathers one-call forwarders over java.nio.file paths, attributes, directory streams and tree
 * walks, plus a few Map and regex Matcher calls, each exposed as a JVM static method. No method
 * holds state or calls another; each hands its arguments to the library, spreading array
 * parameters into its varargs. Exceptions from the library propagate unchanged. Methods sharing a
 * name differ only in parameter types, so callers pick an overload by what they pass.
 */
package io.ktor.util

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.nio.file.CopyOption
import java.nio.file.DirectoryStream
import java.nio.file.FileSystem
import java.nio.file.FileSystemException
import java.nio.file.FileSystemLoopException
import java.nio.file.FileVisitOption
import java.nio.file.FileVisitResult
import java.nio.file.FileVisitor
import java.nio.file.Files
import java.nio.file.InvalidPathException
import java.nio.file.LinkOption
import java.nio.file.NoSuchFileException
import java.nio.file.OpenOption
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.SecureDirectoryStream
import java.nio.file.StandardCopyOption
import java.nio.file.StandardOpenOption
import java.nio.file.attribute.BasicFileAttributeView
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileAttribute
import java.nio.file.attribute.FileAttributeView
import java.nio.file.attribute.FileTime
import java.nio.file.attribute.UserPrincipal
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Function
import java.util.regex.Matcher

/** Static one-call wrappers around java.nio.file, java.util and regex API members. */
object `NioPathKt$$ExternalSyntheticApiModelOutline1` {
    /**
     * Counts name elements with the root excluded: "/a/b" gives 2, and a root-only path gives 0.
     */
    @JvmStatic
    fun m(path: Path): Int {
        return path.getNameCount()
    }

    /**
     * Start index of the named group's last match; -1 when the group took no part, and
     * IllegalArgumentException when no group has that name.
     */
    @JvmStatic
    fun m(matcher: Matcher, s: String): Int {
        return matcher.start(s)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun m_2(path: Path): Long {
        return Files.size(path)
    }

    /**
     * The reader decodes strictly, so bytes that are malformed for the charset surface as
     * MalformedInputException while reading.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun m(path: Path, charset: Charset): BufferedReader {
        return Files.newBufferedReader(path, charset)
    }

    @JvmStatic
    fun m_3(path: Path): File {
        return path.toFile()
    }

    /**
     * With an empty options array the stream opens as if READ had been given.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun m(path: Path, options: Array<OpenOption>): InputStream {
        return Files.newInputStream(path, *options)
    }

    /**
     * Empty options mean CREATE, TRUNCATE_EXISTING and WRITE, so an existing file is cut to zero
     * length; pass the option from m_21 to append instead.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun m_4(path: Path, options: Array<OpenOption>): OutputStream {
        return Files.newOutputStream(path, *options)
    }

    @JvmStatic
    fun m(): Class<BasicFileAttributes> {
        return BasicFileAttributes::class.java
    }

    /**
     * May be null when the file system offers no stable file identity; equal keys mean the same
     * file, which helps spot revisits.
     */
    @JvmStatic
    fun m(attributes: BasicFileAttributes): Any? {
        return attributes.fileKey()
    }

    /**
     * Returns o1 only when the map has no entry for o; a key present with a null value yields
     * null.
     */
    @JvmStatic
    fun m(map: Map<Any?, Any?>, o: Any?, o1: Any?): Any? {
        return map.getOrDefault(o, o1)
    }

    /**
     * ConcurrentHashMap runs function atomically, at most once for an absent key, and stores
     * nothing when it returns null; function must not modify this map.
     */
    @JvmStatic
    fun m(map: ConcurrentHashMap<Any, Any>, o: Any, function: Function<Any, Any>): Any? {
        return map.computeIfAbsent(o, function)
    }

    /**
     * For example "/" on Unix-like systems.
     */
    @JvmStatic
    fun m(system: FileSystem): String {
        return system.getSeparator()
    }

    /**
     * Null when the named group took no part in the match; a successful match or find must come
     * first.
     */
    @JvmStatic
    fun m_5(matcher: Matcher, s: String): String? {
        return matcher.group(s)
    }

    /**
     * initCause returns e itself and throws IllegalStateException if e already has a cause, so
     * call it at most once per exception.
     */
    @JvmStatic
    fun m(e: FileSystemException, e1: Throwable?): Throwable {
        return e.initCause(e1)
    }

    /**
     * This and the later casting helpers let null through and throw ClassCastException for objects
     * of other types.
     */
    @JvmStatic
    fun m(o: Any?): DirectoryStream<*>? {
        return o as DirectoryStream<*>?
    }

    @JvmStatic
    @Throws(IOException::class)
    fun m_6(path: Path): DirectoryStream<Path> {
        return Files.newDirectoryStream(path)
    }

    /**
     * s is a glob such as "*.txt" matched against entry names; a malformed glob throws
     * PatternSyntaxException.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun m(path: Path, s: String): DirectoryStream<Path> {
        return Files.newDirectoryStream(path, s)
    }

    @JvmStatic
    fun m_7(path: Path): FileSystem {
        return path.getFileSystem()
    }

    @JvmStatic
    fun m_8(o: Any?): FileSystemException? {
        return o as FileSystemException?
    }

    @JvmStatic
    fun m(s: String?): FileSystemException {
        return FileSystemException(s)
    }

    /**
     * s is the file, s1 the other file and s2 the reason; any may be null, and the message
     * combines those present.
     */
    @JvmStatic
    fun m(s: String?, s1: String?, s2: String?): FileSystemException {
        return FileSystemException(s, s1, s2)
    }

    /**
     * Carries the file whose visit would close a cycle when links are followed.
     */
    @JvmStatic
    fun m_9(s: String?): FileSystemLoopException {
        return FileSystemLoopException(s)
    }

    /**
     * Following links makes a tree walk check for cycles and report them to visitFileFailed as
     * FileSystemLoopException.
     */
    @JvmStatic
    fun m_10(): FileVisitOption {
        return FileVisitOption.FOLLOW_LINKS
    }

    @JvmStatic
    fun m_11(): FileVisitResult {
        return FileVisitResult.TERMINATE
    }

    @JvmStatic
    fun m_12(o: Any?): FileVisitResult? {
        return o as FileVisitResult?
    }

    @JvmStatic
    fun m_13(o: Any?): FileVisitor<*>? {
        return o as FileVisitor<*>?
    }

    /**
     * s is the offending input and s1 the reason; this constructor leaves the error index at -1.
     */
    @JvmStatic
    fun m(s: String, s1: String): InvalidPathException {
        return InvalidPathException(s, s1)
    }

    @JvmStatic
    fun m_14(): LinkOption {
        return LinkOption.NOFOLLOW_LINKS
    }

    @JvmStatic
    fun m_15(s: String?, s1: String?, s2: String?): NoSuchFileException {
        return NoSuchFileException(s, s1, s2)
    }

    @JvmStatic
    fun m_16(o: Any?): Path? {
        return o as Path?
    }

    /**
     * Created in the default temporary directory; a null suffix becomes ".tmp".
     */
    @JvmStatic
    @Throws(IOException::class)
    fun m(s: String?, s1: String?, attributes: Array<FileAttribute<*>>): Path {
        return Files.createTempFile(s, s1, *attributes)
    }

    /**
     * Joins the parts with the default separator: "a" with ["b", "c"] gives a/b/c on Unix; empty
     * strings are skipped.
     */
    @JvmStatic
    fun m(s: String, ss: Array<String>): Path {
        return Paths.get(s, *ss)
    }

    @JvmStatic
    fun m(system: FileSystem, s: String, ss: Array<String>): Path {
        return system.getPath(s, *ss)
    }

    /**
     * Drops "." elements and cancels "x/.." pairs: a/./b/../c becomes a/c, while leading ".."
     * elements stay.
     */
    @JvmStatic
    fun m_17(path: Path): Path {
        return path.normalize()
    }

    /**
     * Index 0 is the element nearest the root; valid indices run from 0 to the name count minus
     * one, else IllegalArgumentException.
     */
    @JvmStatic
    fun m(path: Path, i: Int): Path {
        return path.getName(i)
    }

    /**
     * Begin is inclusive and end exclusive: for a/b/c/d, (1, 3) gives b/c; the root is never part
     * of the result.
     */
    @JvmStatic
    fun m(path: Path, i: Int, i1: Int): Path {
        return path.subpath(i, i1)
    }

    /**
     * Each element is written followed by the platform line separator; empty options create or
     * truncate the file.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun m(path: Path, iterable: Iterable<CharSequence>, charset: Charset, options: Array<OpenOption>): Path {
        return Files.write(path, iterable, charset, *options)
    }

    @JvmStatic
    fun m_18(path: Path, s: String): Path {
        return path.resolve(s)
    }

    /**
     * s is "view:name", with the view defaulting to basic, e.g. "basic:lastModifiedTime"; o must
     * have that attribute's type.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun m(path: Path, s: String, o: Any?, options: Array<LinkOption>): Path {
        return Files.setAttribute(path, s, o, *options)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun m(path: Path, s: String?, s1: String?, attributes: Array<FileAttribute<*>>): Path {
        return Files.createTempFile(path, s, s1, *attributes)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun m(path: Path, s: String?, attributes: Array<FileAttribute<*>>): Path {
        return Files.createTempDirectory(path, s, *attributes)
    }

    /**
     * From /a/b to /a/b/c/d gives c/d, and from /a/b/c to /a/d gives ../../d; both paths must be
     * absolute or both relative.
     */
    @JvmStatic
    fun m(path: Path, path1: Path): Path {
        return path.relativize(path1)
    }

    /**
     * Without REPLACE_EXISTING, which m_20 supplies, an existing target makes the copy fail with
     * FileAlreadyExistsException.
     */
    @JvmStatic
    fun m(path: Path, path1: Path, options: Array<CopyOption>): Path {
        return Files.copy(path, path1, *options)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun m(path: Path, time: FileTime): Path {
        return Files.setLastModifiedTime(path, time)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun m(path: Path, principal: UserPrincipal): Path {
        return Files.setOwner(path, principal)
    }

    /**
     * A depth i of 0 visits only the start file, and Integer.MAX_VALUE visits every level; the
     * visitor steers the walk with the results from m_11, m$1_2 and m$2_2.
     */
    @JvmStatic
    fun m(path: Path, set: Set<FileVisitOption>, i: Int, visitor: FileVisitor<in Path>): Path {
        return Files.walkFileTree(path, set, i, visitor)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun m(path: Path, bs: ByteArray, options: Array<OpenOption>): Path {
        return Files.write(path, bs, *options)
    }

    /**
     * Resolves symbolic links unless NOFOLLOW_LINKS is given, and fails when the file does not
     * exist.
     */
    @JvmStatic
    fun m(path: Path, options: Array<LinkOption>): Path {
        return path.toRealPath(*options)
    }

    /**
     * Creates missing parents too; an existing directory is not an error, but an existing
     * non-directory at path is.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun m(path: Path, attributes: Array<FileAttribute<*>>): Path {
        return Files.createDirectories(path, *attributes)
    }

    @JvmStatic
    fun m_19(o: Any?): SecureDirectoryStream<*>? {
        return o as SecureDirectoryStream<*>?
    }

    /**
     * Opens entry o relative to the already open directory, so later operations through the
     * returned stream stay anchored to it.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun m(stream: SecureDirectoryStream<Any?>, o: Any?, options: Array<LinkOption>): SecureDirectoryStream<Any?> {
        return stream.newDirectoryStream(o, *options)
    }

    @JvmStatic
    fun m_20(): StandardCopyOption {
        return StandardCopyOption.REPLACE_EXISTING
    }

    @JvmStatic
    fun m_21(): StandardOpenOption {
        return StandardOpenOption.APPEND
    }

    @JvmStatic
    fun m_22(o: Any?): BasicFileAttributeView? {
        return o as BasicFileAttributeView?
    }

    @JvmStatic
    fun m_23(o: Any?): BasicFileAttributes? {
        return o as BasicFileAttributes?
    }

    @JvmStatic
    @Throws(IOException::class)
    fun m(path: Path, c: Class<BasicFileAttributes>, options: Array<LinkOption>): BasicFileAttributes {
        return Files.readAttributes(path, c, *options)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun m(view: BasicFileAttributeView): BasicFileAttributes {
        return view.readAttributes()
    }

    @JvmStatic
    fun m_24(o: Any?): FileAttributeView? {
        return o as FileAttributeView?
    }

    /**
     * Null when the file system does not support the requested view.
     */
    @JvmStatic
    fun m_25(path: Path, c: Class<FileAttributeView>, options: Array<LinkOption>): FileAttributeView? {
        return Files.getFileAttributeView(path, c, *options)
    }

    @JvmStatic
    fun m(stream: SecureDirectoryStream<Any?>, o: Any?, c: Class<FileAttributeView>, options: Array<LinkOption>): FileAttributeView? {
        return stream.getFileAttributeView(o, c, *options)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun m_26(path: Path, options: Array<LinkOption>): FileTime {
        return Files.getLastModifiedTime(path, *options)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun m_27(path: Path, options: Array<LinkOption>): UserPrincipal {
        return Files.getOwner(path, *options)
    }

    @JvmStatic
    fun m(stream: DirectoryStream<Any?>): Iterator<Any?> {
        return stream.iterator()
    }

    @JvmStatic
    fun m(stream: SecureDirectoryStream<Any?>): Iterator<Any?> {
        return stream.iterator()
    }

    /**
     * Loads the whole file; "\n", "\r" and "\r\n" all end a line and are stripped.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun m_28(path: Path, charset: Charset): List<String> {
        return Files.readAllLines(path, charset)
    }

    /**
     * s selects attributes, e.g. "*" for all basic ones or "posix:permissions,owner"; the map is
     * keyed by attribute name.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun m(path: Path, s: String, options: Array<LinkOption>): Map<String, Any?> {
        return Files.readAttributes(path, s, *options)
    }

    /**
     * Throws UnsupportedOperationException on file systems without the POSIX view.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun m_29(path: Path, options: Array<LinkOption>): Set<*> {
        return Files.getPosixFilePermissions(path, *options)
    }

    @JvmStatic
    fun m_30() {
    }

    /**
     * Removes the empty directory o relative to the stream's directory.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun m(stream: SecureDirectoryStream<Any?>, o: Any?) {
        stream.deleteDirectory(o)
    }

    /**
     * False for null as well as for streams that are not secure.
     */
    @JvmStatic
    fun m_31(o: Any?): Boolean {
        return o is SecureDirectoryStream<*>
    }

    @JvmStatic
    fun m_32(path: Path): Boolean {
        return path.isAbsolute()
    }

    /**
     * Compares whole name elements, not characters: /foo/bar starts with "/foo" but not with
     * "/fo".
     */
    @JvmStatic
    fun m_33(path: Path, s: String): Boolean {
        return path.startsWith(s)
    }

    /**
     * Equal paths give true without touching the file system; otherwise both files must exist.
     */
    @JvmStatic
    fun m_34(path: Path, path1: Path): Boolean {
        return Files.isSameFile(path, path1)
    }

    @JvmStatic
    fun m_35(path: Path, options: Array<LinkOption>): Boolean {
        return Files.isDirectory(path, *options)
    }

    @JvmStatic
    fun m_36(attributes: BasicFileAttributes): Boolean {
        return attributes.isDirectory()
    }

    /**
     * Removes only while o currently maps to o1, and reports whether it did.
     */
    @JvmStatic
    fun m_37(map: MutableMap<Any?, Any?>, o: Any?, o1: Any?): Boolean {
        return map.remove(o, o1)
    }

    /**
     * Reads everything into one array, so files too large for an array fail with OutOfMemoryError.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun m_38(path: Path): ByteArray {
        return Files.readAllBytes(path)
    }

    /**
     * One past the last character of the named group's match, or -1 when the group took no part.
     */
    @JvmStatic
    fun `m$1`(matcher: Matcher, s: String): Int {
        return matcher.end(s)
    }

    @JvmStatic
    fun `m$1`(): Class<BasicFileAttributeView> {
        return BasicFileAttributeView::class.java
    }

    @JvmStatic
    fun `m$1_2`(): FileVisitResult {
        return FileVisitResult.CONTINUE
    }

    /**
     * For /a/b gives b; a root-only path such as "/" gives null.
     */
    @JvmStatic
    fun `m$1`(path: Path): Path? {
        return path.getFileName()
    }

    /**
     * An absolute path1 is returned unchanged, and an empty path1 returns path.
     */
    @JvmStatic
    fun `m$1`(path: Path, path1: Path): Path {
        return path.resolve(path1)
    }

    /**
     * An existing target fails unless REPLACE_EXISTING is passed.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun `m$1`(path: Path, path1: Path, options: Array<CopyOption>): Path {
        return Files.move(path, path1, *options)
    }

    @JvmStatic
    fun `m$1_3`() {
    }

    @JvmStatic
    @Throws(IOException::class)
    fun `m$1`(stream: SecureDirectoryStream<Any?>, o: Any?) {
        stream.deleteFile(o)
    }

    @JvmStatic
    fun `m$1_4`(path: Path): Boolean {
        return Files.isSymbolicLink(path)
    }

    @JvmStatic
    fun `m$1_5`(path: Path, path1: Path): Boolean {
        return path.startsWith(path1)
    }

    /**
     * exists and notExists, in m$3, can both be false when the file's status cannot be determined,
     * e.g. without access rights.
     */
    @JvmStatic
    fun `m$1`(path: Path, options: Array<LinkOption>): Boolean {
        return Files.exists(path, *options)
    }

    @JvmStatic
    fun `m$2`(): Class<FileAttributeView> {
        return FileAttributeView::class.java
    }

    @JvmStatic
    fun `m$2_2`(): FileVisitResult {
        return FileVisitResult.SKIP_SUBTREE
    }

    /**
     * Null when there is none, e.g. for a single element "a" or for "/".
     */
    @JvmStatic
    fun `m$2`(path: Path): Path? {
        return path.getParent()
    }

    /**
     * path is the new link and path1 the existing file it refers to.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun `m$2`(path: Path, path1: Path): Path {
        return Files.createLink(path, path1)
    }

    @JvmStatic
    fun `m$2_3`() {
    }

    /**
     * False rather than an exception when nothing is there; a non-empty directory throws
     * DirectoryNotEmptyException.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun `m$2_4`(path: Path): Boolean {
        return Files.deleteIfExists(path)
    }

    @JvmStatic
    fun `m$2`(path: Path, options: Array<LinkOption>): Boolean {
        return Files.isRegularFile(path, *options)
    }

    /**
     * A relative path resolves against the current working directory; an absolute one comes back
     * as is.
     */
    @JvmStatic
    fun `m$3`(path: Path): Path {
        return path.toAbsolutePath()
    }

    @JvmStatic
    fun `m$3`() {
    }

    @JvmStatic
    fun `m$3_2`(path: Path): Boolean {
        return Files.isExecutable(path)
    }

    @JvmStatic
    fun `m$3`(path: Path, options: Array<LinkOption>): Boolean {
        return Files.notExists(path, *options)
    }

    @JvmStatic
    fun `m$4`(path: Path): Boolean {
        return Files.isReadable(path)
    }
}
