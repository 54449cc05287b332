/*
 * Describes an image file: its name, extension, source path, small and big variants, and source
 * length kept as text.
 */
package com.syriria.property.entity;

public class ImageBean {
    public String fileName;
    public String fileExt;
    public String sourcePath;
    public String smallPath;
    public String bigPath;
    public String sourceFileLength;
}
