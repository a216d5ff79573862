package com.ads.guangdiantong;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	public static final class xml { public static final int gdt_file_path   = 0x7f0e0001;}
	public static final class string { public static final int app_name        = 0x7f0b003c; }
}
