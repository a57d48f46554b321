// placeholder shader crystal_vs
