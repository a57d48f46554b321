// placeholder shader crystal_overlay_vs
