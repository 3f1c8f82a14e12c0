var sample = 1;
