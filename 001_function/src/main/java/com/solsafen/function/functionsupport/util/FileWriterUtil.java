/*
 * Opens a character file writer in a folder under the first filesystem root, lets callers write
 * text to it, then closes it.
 */
package com.solsafen.function.functionsupport.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileWriterUtil {

  private FileWriter writer;

  public FileWriterUtil(String folderName, String fileName) throws IOException {
    File[] roots = File.listRoots();
    File root = roots[0];
    new File(root.getPath() + folderName).mkdir();
    // FileWriter truncates any existing file, and mkdir creates only the last folder level with
    // its result unchecked, so a missing parent makes this open throw.
    writer = new FileWriter(new File(root.getPath() + folderName + File.separator + fileName));
  }

  public void replace(String content) throws IOException {
    writer.write(content);
  }

  public void append(String content) throws IOException {
    this.writer.append(content);
  }

  /**
   * Close errors are printed, not thrown.
   */
  public void safeClose() {
    if (writer != null) {
      try {
        writer.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

}
