/*
 * Packs a directory tree into a zip and unpacks a zip into a directory with java.util.zip, copying
 * bytes through a BUFFER-sized array. zipFile collects every regular file under the source with
 * getSubFiles and names each entry by its path relative to the source through getAbsFileName.
 * upZipFile strips a leading folder taken from the first entry, checks with ensureInsideDir that
 * each resolved path stays under the output directory, and then creates directories or writes
 * files.
 */
package com.zalderel.maiapp.zalderel.frame.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Zip工具类
 */
public class ZipUtils {
    /**
     * 缓冲区大小
     */
    public static final int BUFFER = 1024;

    /**
     * 获取文件相对于输入目录的相对路径
     *
     * @param fileName
     * @param fileInputName
     * @return
     */
    private static String getAbsFileName(String fileName, File fileInputName) {
        // Climbs the file's parents, prepending each name, until it reaches a directory equal to
        // fileName or the root. Example: fileName "/a" and file "/a/b/c.txt" give "b/c.txt".
        // File.equals compares path strings, so a differently spelled fileName never matches and
        // the walk runs to the root, giving the whole path.
        File file = new File(fileName);
        String strFileName = fileInputName.getName();
        do {
            fileInputName = fileInputName.getParentFile();
            if (fileInputName == null) {
                break;
            }
            if (fileInputName.equals(file)) {
                break;
            }
            strFileName = fileInputName.getName() + "/" + strFileName;
        } while (true);
        return strFileName;
    }

    /**
     * 获取目录下所有文件(按绝对路径).
     *
     * @param realpath
     * @return
     */
    private static void ensureInsideDir(String dirPath, String path) throws IOException {
        // Both paths are canonicalised first, so ".." segments and symlinks are resolved before
        // the prefix test; an entry named "../x" resolves outside base and throws.
        String base = new File(dirPath).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // The trailing separator keeps a sibling such as "/out2" from passing as inside "/out",
        // and the equals test admits the directory itself, as for an entry whose name reduces to
        // empty.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!target.equals(base) && !target.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + path);
        }
    }

    /**
     * Recurses depth first and returns regular files only, so empty directories leave no entry in
     * the archive.
     */
    private static List<File> getSubFiles(File realpath) {
        List<File> list = new ArrayList<File>();
        File[] files = realpath.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                list.add(files[i]);
            }
            if (files[i].isDirectory()) {
                list.addAll(getSubFiles(files[i]));
            }
        }
        return list;
    }

    /**
     * 解压缩zip包
     *
     * @param zipFilePath     zip文件的全路径
     * @param unzipFilePath   解压后的文件保存的路径
     * @throws IOException 
     */
    public static void upZipFile(String zipFilePath, String unzipFilePath)
            throws IOException {

        // 确保路径以分隔符结尾
        String separator = File.separator;
        // Entry names are concatenated directly onto this path, so it must end with the separator.
        if (!unzipFilePath.endsWith(separator)) {
            unzipFilePath = unzipFilePath + separator;
        }

        ZipFile zipFile = new ZipFile(zipFilePath);
        byte[] buffer = new byte[BUFFER];

        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        String zipName = null;
        while (entries.hasMoreElements()) {

            FileOutputStream out = null;
            InputStream in = null;
            try {

                ZipEntry entry = (ZipEntry) entries.nextElement();
                String name = entry.getName();

                // When the first entry is a directory, its name becomes a prefix that is removed from
                // every entry name, including its own. This flattens a single top-level folder into unzipFilePath.
                if (zipName == null) {
                    zipName = entry.isDirectory() ? name : "";
                }

                // Only the leading occurrence is removed.
                if (name.startsWith(zipName)) {
                    name = name.substring(zipName.length());
                }

                // Example: a first entry "pkg/" makes zipName "pkg/", so "pkg/img/a.png" is
                // written to unzipFilePath + "img/a.png"; when a file comes first, zipName is ""
                // and names stay whole.
                String path = unzipFilePath + name;
                // Runs before anything is created for this entry, so a rejected entry throws
                // IOException out of the method and stops the remaining entries, while earlier
                // entries stay on disk.
                ensureInsideDir(unzipFilePath, path);
                if (entry.isDirectory()) {

                    // 是文件夹直接创建
                    new File(path).mkdirs();

                } else {

                    // 不是文件夹的时候文件的父目录可能不存在
                    File temp = new File(path).getParentFile();
                    temp.mkdirs();

                    File file = new File(path);
                    out = new FileOutputStream(file);
                    in = zipFile.getInputStream(entry);

                    int readBytes = 0;

                    while ((readBytes = in.read(buffer)) != -1) {
                        out.write(buffer, 0, readBytes);
                    }
                    // The finally block closes the streams when the copy throws midway.
                    out.close();
                    in.close();
                }
            } finally {
                if (out != null) {
                    out.close();
                    out = null;
                }
                if (in != null) {
                    in.close();
                    in = null;
                }
            }
        }
    }

    /**
     * 压缩文件成zip
     *
     * @param sourceFilePath  需要压缩的文件所在路径
     * @param toZipName       压缩结果的压缩包全路径
     */
    public static void zipFile(String sourceFilePath, String toZipName)
            throws Exception {

        // sourceFilePath is expected to be a directory: getSubFiles lists its children, and entry
        // names are relative to it, so the directory's own name is not part of them.
        File source = new File(sourceFilePath);
        List<File> fileList = getSubFiles(source);

        ZipEntry zipEntry = null;
        byte[] buffer = new byte[BUFFER];
        String strFile = toZipName;

        // 创建文件输出流
        FileOutputStream fileOutputStream = new FileOutputStream(strFile);
        // 创建Zip输出流
        ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);

        int size = fileList.size();
        for (int i = 0; i < size; i++) {

            File file = (File) fileList.get(i);
            zipEntry = new ZipEntry(getAbsFileName(sourceFilePath, file));
            // Size and time come from the file; contents are compressed with ZipOutputStream's
            // default DEFLATED method.
            zipEntry.setSize(file.length());
            zipEntry.setTime(file.lastModified());

            // 写入到实体到zip文件
            zipOutputStream.putNextEntry(zipEntry);

            InputStream is = new BufferedInputStream(new FileInputStream(
                    file));
            int readLen = 0;
            // 读入需要压缩的文件的内容，打包到zip文件
            while ((readLen = is.read(buffer, 0, BUFFER)) != -1) {
                zipOutputStream.write(buffer, 0, readLen);
            }
            is.close();
        }
        // Closing the zip stream writes the archive's central directory and closes the underlying
        // file stream.
        zipOutputStream.close();
    }
}
