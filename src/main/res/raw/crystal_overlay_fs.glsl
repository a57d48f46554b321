// placeholder shader crystal_overlay_fs
