/*
 * Describes one file by its name, extension and source path.
 */
package com.syriria.property.entity;

public class FileBean {
    public String fileName;
    public String fileExt;
    public String sourcePath;
}
