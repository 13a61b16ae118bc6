/*
 * Static helpers for reading and writing text and bytes from files, streams and app assets, plus
 * single and recursive copy, rename, recursive delete and name-pattern lookup in one directory.
 * The readers close the stream they are given and signal failure with null or an empty string
 * instead of throwing, while the writers and file operations return a boolean. Path-based readers
 * open a FileInputStream and delegate to the stream versions, so the decoding and trimming rules
 * live in the stream methods.
 */
package com.hw.sdk.utils;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/**
 * 读写
 */
public class FileUtil {
    /**
     * Charset used by every overload that takes none.
     */
    private static final String CHARSET = "UTF-8";

    public static String readToString(String filePath) {
        return readToString(filePath, CHARSET);
    }

    /**
     * 从文件中读取文本
     *
     * @param filePath 文件路径
     * @param charsetName 编码
     * @return 内容，包含回车换行符
     */
    public static String readToString(String filePath, String charsetName) {
        return readToString(filePath, charsetName, true);
    }

    /**
     * A null or empty charsetName uses the platform default charset. For a missing file readbyte
     * returns null, new String(null) throws inside the try, and the result is null. Unlike read(),
     * the text is not trimmed.
     */
    public static String readToString(String filePath, String charsetName, boolean decrypt) {

		try {
			byte[] data = readbyte(filePath);

			String tmp = "";

			if(charsetName == null || charsetName.equals(""))
			{
				tmp = new String(data);
			}
			else
			{
				tmp = new String(data, charsetName);
			}

			return tmp;
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return null;
    }

	public static byte[] readbyte(String filePath){
		byte[] rval = null;

		try {
			// The stream is closed by readbyte(InputStream); a missing file lands in the catch and
			// returns null.
			FileInputStream input = new FileInputStream(filePath);
			return readbyte(input);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rval;
	}

	/**
	 * Closes the input, after a failed read too. Any read failure returns null.
	 */
	public static byte[] readbyte(InputStream input){
		byte[] rval = null;

		try {
			ByteArrayOutputStream byteArr = new ByteArrayOutputStream();
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			byte[] cache = new byte[1024];
			int len = 0;
			while((len = input.read(cache)) != -1)
			{
				byteArr.write(cache, 0, len);
			}

			rval = byteArr.toByteArray();

			byteArr.flush();

			byteArr.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				input.close();
			} catch (Exception e) {
			}
		}

		return rval;
	}

	public static String read(String filePath) {
		return read(filePath, CHARSET);
    }

	public static String read(InputStream inputStream) {
		return read(inputStream, CHARSET);
	}

    /**
     * Returns "" when the file does not exist.
     */
    public static String read(String filePath, String charset) {
        String rval = "";
        try {
            FileInputStream fis = new FileInputStream(filePath);
			rval = read(fis, charset);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return rval;
    }

	/**
	 * An IOException keeps the text gathered so far. The result is trimmed, so leading and
	 * trailing spaces and newlines are lost; e.g. "  a\n" reads as "a".
	 */
	public static String read(InputStream inputStream, String charset) {
		StringBuffer sb = new StringBuffer();
		try {
			InputStreamReader in = new InputStreamReader(inputStream, charset);
			char buf[] = new char[1024];
			int len = -1;
			while ((len = in.read(buf)) != -1) {
				sb.append(buf, 0, len);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (Exception e) {
			}
		}
		return sb.toString().trim();
	}

    /**
     * The text of an asset, trimmed as read() trims it; "" when the asset is missing.
     */
    public static String readAssets(Context context, String name) {
        try {
            return read(context.getAssets().open(name));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Would decode the hidden config assets (q.chg, cha.chg). No decoder is shipped with this
     * build, so it throws and its callers fall back to their defaults.
     */
    public static String readEncrypt(String data, int key) {
        throw new UnsupportedOperationException("encrypted config is not decoded in this build");
    }

    public static boolean write(String filepath, String content) {
        return write(filepath, content, CHARSET);
    }

    public static boolean write(String filepath, String content, String charset) {
        return write(filepath, content, charset, false);
    }

	/**
	 * Creates missing parent directories and the file first. With append false the file is
	 * truncated, with true the text is added at the end; any failure returns false.
	 */
	public static boolean write(String filepath, String content, String charset, boolean append) {
		try {
			File file = new File(filepath);
			if (!file.exists()) {
				file.getAbsoluteFile().getParentFile().mkdirs();
				file.createNewFile();
			}
			try (FileOutputStream out = new FileOutputStream(filepath, append)) {
				OutputStreamWriter writer = new OutputStreamWriter(out, charset);
				writer.write(content);
				writer.flush();
				writer.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

    /**
     * Creates the target's parent directories and overwrites an existing target; returns true only
     * once every byte has been copied and flushed.
     */
    public static boolean copy(String source, String target) {
        File fileSrc = new File(source);
        if(!fileSrc.exists() && !fileSrc.isFile()) return false;

        File fileTar = new File(target);
        fileTar.getAbsoluteFile().getParentFile().mkdirs();

        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(fileSrc.getAbsolutePath()));
             BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(fileTar.getAbsolutePath()))) {
            byte[] b = new byte[1024];
            int len;
            while ((len = in.read(b)) != -1) {
                out.write(b, 0, len);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Recurses into subdirectories and stops at the first entry that fails, returning false with
     * already copied files left in place; an empty source directory returns true.
     */
    public static boolean xcopy(String srcDir, String tarDir) {
        File fileSrc = new File(srcDir);
        File fileTar = new File(tarDir);
        if(!fileSrc.exists() || !fileSrc.isDirectory()) return false;
        fileTar.mkdirs();

        File[] list = fileSrc.listFiles();
        boolean flag = true;
        if(list != null) {
            for (File file : list) {
				String tmp = fileTar.getAbsolutePath() + "/" + file.getName();
                if (file.isDirectory()) {
					flag = xcopy(file.getAbsolutePath(), tmp);
                } else if (file.isFile()) {
					flag = copy(file.getAbsolutePath(), tmp);
				}
                if (!flag) break;
            }
        }
        return flag;
    }

    /**
     * An existing target is deleted first; the result is whatever renameTo returns.
     */
    public static boolean rename(String source, String target) {
        File fileSrc = new File(source);
        File fileTar = new File(target);
        if(!fileSrc.exists()) return false;
        if(fileTar.exists()) fileTar.delete();
        fileTar.getAbsoluteFile().getParentFile().mkdirs();
		return fileSrc.renameTo(fileTar);
    }

    /**
     * Deletes children depth-first so each directory is empty before its own delete. It keeps
     * going after a failure and returns false if any delete failed or the path did not exist.
     */
    public static boolean delete(String path){
        boolean flag = true;
        File file = new File(path);
        if(file.exists()){
            if(file.isDirectory()){
                File[] list = file.listFiles();
                if(list != null){
                    for(File f : list){
                        if(!delete(f.getAbsolutePath())) flag = false;
                    }
                }
            }
			if(!file.delete()) flag = false;
        }else{
            flag = false;
        }
        return flag;
    }

    public static File getFileStartsWith(String baseDir, final String startName) {
        return getFileStartsWith(baseDir, startName, "_");
    }

    public static File getFileStartsWith(String baseDir, final String startName, final String split) {
        // Both parts are quoted as literal text, so a name matches when it equals startName or
        // starts with startName plus split. E.g. with "log" and "_": "log" and "log_2" match,
        // "logs" does not.
        String pattern = "^(" + Pattern.quote(startName) + "|" + Pattern.quote(startName+split) + ".*)";
        return getFileWithPattern(baseDir, pattern);
    }

	public static File getFileEndsWith(String baseDir, final String startName) {
		// The lazy prefix allows any name that ends with the literal text; e.g. ".txt" matches
		// "a.txt".
		String pattern = ".*?" + Pattern.quote(startName) + "$";
		return getFileWithPattern(baseDir, pattern);
	}

	/**
	 * Returns the first match in listFiles order, which is unsorted, so with several matches the
	 * one chosen is not fixed; returns null when nothing matches or the directory is missing.
	 */
	public static File getFileWithPattern(String baseDir, final String pattern) {
		final File file = new File(baseDir);
		if (file.exists()) {
			File[] list = file.listFiles();
			if (list != null) {
				for (File f : list) {
					// String.matches requires the whole name to match, not just a substring.
					if (f.getName().matches(pattern)) {
						return f;
					}
				}
			}
		}
		return null;
	}
}
