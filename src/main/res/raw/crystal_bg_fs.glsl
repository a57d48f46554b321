// placeholder shader crystal_bg_fs
