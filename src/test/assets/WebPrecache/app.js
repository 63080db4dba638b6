var cached;
