// placeholder shader crystal_fs
