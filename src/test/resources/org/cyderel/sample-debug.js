var sample = "debug";
